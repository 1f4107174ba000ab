/*
 * Sends one request to a delete link on a background thread after a short random pause, then runs
 * the caller's callback on the main thread.
 */
package com.example.myapplication;

import android.content.Context;
import android.os.AsyncTask;

import java.util.Random;

public class DeleteTask extends AsyncTask<String, Void, Boolean> {

    private Functions functions;
    private Context context;
    private Runnable onComplete;

    public DeleteTask(Context context, Functions functions, Runnable onComplete) {
        this.context = context;
        this.functions = functions;
        this.onComplete = onComplete;
    }

    @Override
    public final Boolean doInBackground(String... params) {
        String deleteURL = params[0];
        try {
            try {
                // Random delay of 500 to 1400 ms before the request
                Thread.sleep(new Random().nextInt(901) + 500);
                // Links taken from HTML carry &amp; for each &, which is turned back into & before
                // the request.
                deleteURL = deleteURL.replaceAll("&amp;", "&");
                functions.request(deleteURL).body();
            } catch (Exception e) {
            }
            // Failures of the pause or the request are caught above, so this returns true even
            // when the request failed; onPostExecute ignores the result and always runs
            // onComplete.
            return true ;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public final void onPostExecute(Boolean done) {

        onComplete.run();
    }
}
