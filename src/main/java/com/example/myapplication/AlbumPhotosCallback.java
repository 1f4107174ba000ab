/*
 * An OkHttp callback that turns one page of graph photos, each with an id and largest_image, into
 * grid items for AlbumDownloadActivity. Each item is added on the UI thread, then onUiDone
 * refreshes the adapter and passes a next-page cursor to callback. The cursor is built from the id
 * of the last photo read. A failed or unsuccessful response only shows a toast and never calls
 * callback.
 */
package com.example.myapplication;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.example.myapplication.download.ImageAdapter;
import com.example.myapplication.download.ImageItem;
import com.example.myapplication.download.CursorCallback;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Holds the owning activity, so it can reach its UI thread, isDebug and photoAlbumInGraph.
 */
class AlbumPhotosCallback implements Callback {
    private List imageList;
    private ImageAdapter adapter;
    private CursorCallback callback;
    private AlbumDownloadActivity owner;

    AlbumPhotosCallback(AlbumDownloadActivity owner, List imageList, ImageAdapter adapter, CursorCallback callback) {
        this.owner = owner;
        this.imageList = imageList;
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // OkHttp calls back on a background thread, so the toast is posted to the UI thread.
        owner.runOnUiThread(()
                -> Toast.makeText(owner, "There is a problem!!", Toast.LENGTH_SHORT).show());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            // An OkHttp response body can be read only once, so it is read into a string here.
            String photoList = response.body().string();
            if(owner.isDebug) Log.d("binhdt1234", photoList);
            String lastId = null;
            try {
                // The raw page is stored on the owner before parsing, so it is kept even if the
                // JSON turns out invalid.
                owner.photoAlbumInGraph =photoList;
                JSONObject jsonResponse = new JSONObject(photoList);
                JSONArray dataArray = jsonResponse.getJSONArray("data");

                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject dataObject = dataArray.getJSONObject(i);
                    String id = dataObject.getString("id");
                    lastId = id; // the next page starts after it, even if it has no image
                    JSONObject largestImage = dataObject.getJSONObject("largest_image");
                    // Lấy URL của ảnh lớn nhất
                    String imageSource = largestImage.getString("source");
                    if(owner.isDebug)Log.d("bindt1234Img", "Photo Source: " + imageSource);
                    ImageItem item = new ImageItem(imageSource, id);
                    // The grid and large URLs are the same, so the album dialog saves these items
                    // directly without a lookup by id.
                    item.setImageUrlLarge(imageSource);
                    // The grid's list changes on the UI thread only, before onUiDone's notify.
                    owner.runOnUiThread(() -> imageList.add(item));
                }
            } catch (JSONException e) {
                // A JSON error ends the loop. Items already added stay in the list, and lastId
                // holds the last id read.
                Log.d("bindt1234", "getPhotos exc : " + e.getMessage());
            }
            // Cursor of the next page: id of the last photo read
            if(lastId!= null){
                // The cursor is the Base64 of "fbid:" plus the last id, with the wrapping newlines
                // removed. If no photo was read, the cursor stays null.
                byte[] encodedBytes = Base64.encode(("fbid:"+lastId).getBytes(), Base64.DEFAULT );
                lastId = new String(encodedBytes).replaceAll("\n","");
            }
            onUiDone(adapter, callback, lastId);
        } else {
            // A non-success status only shows a toast; callback isn't called, so no new cursor is
            // handed back.
            owner.runOnUiThread(()
                    -> Toast.makeText(owner, "Token expired, retrying..", Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * Posts to the main queue after the item adds queued by runOnUiThread, so the notify runs once
     * every item is in the list.
     */
    private void onUiDone(ImageAdapter adapter, CursorCallback callback, String cursor) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            adapter.notifyDataSetChanged();
            callback.sendResult(cursor);
        });
    }
}
