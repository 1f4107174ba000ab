package com.example.myapplication;

import static com.example.myapplication.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import fakefb.FakeFacebook;

@RunWith(RobolectricTestRunner.class)
public class VideoDownloadActivityTest {
    private FakeFacebook fb;
    private ActivityController<VideoDownloadActivity> controller;
    private VideoDownloadActivity activity;

    @Before
    public void launch() throws Exception {
        fb = FakeFacebook.start();
        fb.signIn();
        controller = Robolectric.buildActivity(VideoDownloadActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        fb.stop();
    }

    private byte[] media(String name) throws Exception {
        try (InputStream in = new URL(fb.mediaUrl(name)).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Whether Downloads holds name.mp4 with the bytes of the stand-in's media file. */
    private boolean saved(String name, String media) {
        // A save is expected at Downloads/<name>.mp4; read errors count as not saved so waits keep
        // polling.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name + ".mp4");
        try {
            return file.exists() && Arrays.equals(Files.readAllBytes(file.toPath()), media(media));
        } catch (Exception e) {
            return false;
        }
    }

    private View row() {
        RecyclerView rows = activity.findViewById(R.id.videoList);
        // Idling applies pending adapter changes before the fixed 480 by 800 layout. The first row
        // is returned fresh on every call, so callers always see its current bound text.
        shadowOf(Looper.getMainLooper()).idle();
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        return rows.getChildAt(0);
    }

    /** Goes to url, confirms the download-all dialog of the reels HUD (checking its question); returns the loader. */
    private Dialog downloadAll(String url, String question) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.textProfile)).setText(url);
        activity.findViewById(R.id.btnGo).performClick();
        // The typed URL showing as the activity's current URL marks the page as loaded.
        waitFor(() -> url.equals(VideoDownloadActivity.getCurrentUrl(activity)));
        // The reels HUD must carry the remove tint before it is tapped.
        assertEquals(activity.getColor(R.color.remove), VideoDownloadActivity.getVideosReelFoundHud(activity).getBackgroundTintList().getDefaultColor());
        VideoDownloadActivity.getVideosReelFoundHud(activity).performClick();
        // The confirmation is an appcompat AlertDialog; android.R.id.message holds its question.
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the positive button's handler, which must leave a LoadingDialog as the
        // latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void foundVideoPlaysThenDownloadsUnderItsNewName() throws Exception {
        WebView webView = activity.findViewById(R.id.webview);
        String url = fb.mediaUrl("video_7001.mp4");
        // Calling onLoadResource directly stands for the WebView requesting this media URL; the
        // client must add it to the found list.
        shadowOf(webView).getWebViewClient().onLoadResource(webView, url);
        waitFor(() -> VideoDownloadActivity.getVideoList(activity).getVideoCount() == 1);
        // The found-videos HUD turns orange once a video is listed.
        assertEquals(activity.getColor(R.color.colorOrange), VideoDownloadActivity.getVideosFoundHud(activity).getBackgroundTintList().getDefaultColor());

        VideoDownloadActivity.getVideosFoundHud(activity).performClick();
        assertEquals(View.VISIBLE, VideoDownloadActivity.getFoundVideosWindow(activity).getVisibility());
        // The row is named after the file without its extension, video_7001.
        assertEquals("video_7001", ((TextView) row().findViewById(R.id.videoFoundName)).getText().toString());
        // The size is the served byte length formatted by Formatter.formatShortFileSize.
        assertEquals(Formatter.formatShortFileSize(activity, media("video_7001.mp4").length), ((TextView) row().findViewById(R.id.videoFoundSize)).getText().toString());

        row().findViewById(R.id.videoFoundPlay).performClick();
        CustomVideoView player = activity.findViewById(R.id.videoFoundView);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.videoFoundTV).getVisibility());
        assertTrue(player.isPlayerActive());
        assertEquals(url, shadowOf(player).getVideoURIString());
        // Back closes only the player; the found-videos window stays open.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.videoFoundTV).getVisibility());
        assertFalse(player.isPlayerActive());
        assertEquals(View.VISIBLE, VideoDownloadActivity.getFoundVideosWindow(activity).getVisibility());

        row().findViewById(R.id.videoFoundRename).performClick();
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(rename).getView()).setText("harbour clip");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the rename updates the row's name at once.
        assertEquals("harbour clip", ((TextView) row().findViewById(R.id.videoFoundName)).getText().toString());
        row().findViewById(R.id.videoFoundDownload).performClick();
        // The file is saved under the new name with the original video's bytes.
        waitFor(() -> saved("harbour clip", "video_7001.mp4"));
    }

    @Test
    public void pageVideosTabDownloadsEveryVideoAcrossPages() throws Exception {
        Dialog loader = downloadAll(Consts.FB_M + "/harbour.kitchen?profile_tab_item_selected=videos", "Do you want to download all videos ?");
        waitFor(() -> !loader.isShowing());
        // 6 a page: the second page holds 7 and 8; 3 is a live broadcast without a story
        waitFor(() -> saved("610000000000008", "video_610000000000008.mp4"));
        // Every other video of both pages must be saved with its own bytes; 8, the last, was
        // waited on above.
        for (String id : new String[]{"1", "2", "4", "5", "6", "7"}) {
            assertTrue(id, saved("61000000000000" + id, "video_61000000000000" + id + ".mp4"));
        }
        // The live broadcast 3 must produce no file.
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "610000000000003.mp4").exists());
    }

    @Test
    public void profileReelsTabDownloadsEveryReel() throws Exception {
        Dialog loader = downloadAll(Consts.FB_M + "/rosa.vidal?profile_tab_item_selected=reels", "Do you want to download all reel videos ?");
        waitFor(() -> !loader.isShowing());
        // 10 a page: 11 and 12 come from the second; HD unless its URL is null, else the last progressive URL
        waitFor(() -> saved("620000000000012", "video_620000000000012_hd.mp4"));
        // Indexed by video number, with index 0 unused. For example, i = 2 expects 620000000000002
        // saved from video_620000000000002_sd.mp4, while null at 4 means no file, checked below.
        String[] quality = {null, "hd", "sd", "hd", null, "hd", "hd", "sd", "hd", "hd", "hd", "sd"};
        for (int i = 1; i <= 11; i++) {
            String id = String.format("6200000000000%02d", i);
            if (quality[i] != null) assertTrue(id, saved(id, "video_" + id + "_" + quality[i] + ".mp4"));
        }
        // Reel 4 must produce no file.
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "620000000000004.mp4").exists());
    }

    @Test
    public void unknownOrUnreachablePageLookupClosesTheLoaderWithAToast() throws Exception {
        // An unknown page name must close the loader with the problem toast.
        Dialog unknown = downloadAll(Consts.FB_M + "/no.such.page?profile_tab_item_selected=videos", "Do you want to download all videos ?");
        waitFor(() -> "There is a problem".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(unknown.isShowing());
        ShadowToast.reset();
        fb.stop();
        Dialog loader = downloadAll(Consts.FB_M + "/harbour.kitchen?profile_tab_item_selected=videos", "Do you want to download all videos ?");
        waitFor(() -> "There is a problem".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loader.isShowing());
    }

    @Test
    public void goWithAnEmptyUrlOnlyAsksForOne() {
        WebView webView = activity.findViewById(R.id.webview);
        // Clear empties the field; Go then only toasts, and the WebView stays at FB_M + "/".
        activity.findViewById(R.id.btnClear).performClick();
        activity.findViewById(R.id.btnGo).performClick();
        assertEquals("Please input your facebook page/ video url", ShadowToast.getTextOfLatestToast());
        assertEquals(Consts.FB_M + "/", webView.getUrl());
    }
}
