package com.example.myapplication;

import static com.example.myapplication.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import fakefb.FakeFacebook;

@RunWith(RobolectricTestRunner.class)
public class UserVideoDownloadActivityTest {
    private FakeFacebook fb;
    private ActivityController<UserVideoDownloadActivity> controller;
    private UserVideoDownloadActivity activity;

    @Before
    public void launch() throws Exception {
        fb = FakeFacebook.start();
        fb.signIn();
        controller = Robolectric.buildActivity(UserVideoDownloadActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
        fb.stop();
    }

    private void go(String profile) {
        ((EditText) activity.findViewById(R.id.textProfile)).setText(Consts.FB_WWW + "/" + profile);
        activity.findViewById(R.id.btnGo).performClick();
    }

    /** Loads Rosa's ten videos (8 a page) and returns the grid laid out. */
    private RecyclerView loadRosa() throws InterruptedException {
        go("rosa.vidal");
        // Requiring all 10 items as well as a hidden bar keeps the wait going across both pages (8
        // + 2).
        waitFor(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE && activity.imageList.size() == 10);
        RecyclerView grid = activity.findViewById(R.id.recyclerViewImages);
        // An exact 480 by 2000 size lays out all ten cells at once, which getChildCount and
        // getChildAt rely on.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 2000);
        return grid;
    }

    /** Whether Downloads holds the video's file with the stand-in's bytes. */
    private boolean saved(String id) {
        // A download is expected at Downloads/<id>.mp4.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), id + ".mp4");
        try (InputStream in = new URL(fb.mediaUrl("video_" + id + ".mp4")).openStream()) {
            // Any read failure counts as not saved, so a waitFor on this keeps polling until the
            // file is complete.
            return file.exists() && Arrays.equals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void goFillsTheGridAcrossPagesThenSaysAlreadyLoadedOrNoVideos() throws Exception {
        RecyclerView grid = loadRosa();
        assertEquals(10, grid.getChildCount());
        // The second page is announced by this toast.
        assertTrue(ShadowToast.showedToast("Loading more videos"));
        for (int i = 0; i < 10; i++) {
            // %02d pads the number: i = 0 gives "630000000000001" and i = 9 gives
            // "630000000000010".
            String id = String.format("6300000000000%02d", i + 1);
            assertEquals(id, activity.imageList.get(i).getPhotoId());
            assertEquals(fb.mediaUrl("video_" + id + ".mp4"), activity.imageList.get(i).videoUrl);
        }
        // Go again on the loaded profile must not reload; the count stays 10.
        activity.findViewById(R.id.btnGo).performClick();
        waitFor(() -> "This friend's videos are already loaded".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, grid.getAdapter().getItemCount());

        // A profile with no videos empties the grid, toasts and hides the bar.
        go("kim.lake");
        waitFor(() -> "No videos found on this profile".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void downloadSelectionSavesTheCheckedVideosAndDownloadAllSavesEvery() throws Exception {
        RecyclerView grid = loadRosa();
        ((CheckBox) grid.getChildAt(1).findViewById(R.id.checkBox)).performClick();
        ((CheckBox) grid.getChildAt(8).findViewById(R.id.checkBox)).performClick();
        // Checked cells 1 and 8 are the videos ending 002 and 009; the toast counts 2.
        activity.findViewById(R.id.btnDownloadSelection).performClick();
        assertEquals("Downloading 2 videos", ShadowToast.getTextOfLatestToast());
        waitFor(() -> saved("630000000000002") && saved("630000000000009"));
        // The unchecked first video must not be written.
        assertFalse(saved("630000000000001"));

        activity.findViewById(R.id.btnDownloadAll).performClick();
        // Video 010 is waited on; 1 to 9 are then checked, 2 and 9 having been saved by the
        // earlier selection.
        waitFor(() -> saved("630000000000010"));
        for (int i = 1; i <= 9; i++) {
            assertTrue(String.valueOf(i), saved(String.format("6300000000000%02d", i)));
        }
    }

    @Test
    public void tappingAVideoPlaysItAndBackClosesThePlayer() throws Exception {
        RecyclerView grid = loadRosa();
        // The third cell is the video ending 003, whose URL the player must hold.
        grid.getChildAt(2).performClick();
        CustomVideoView player = activity.findViewById(R.id.videoFoundView);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.videoFoundTV).getVisibility());
        assertTrue(player.isPlayerActive());
        assertEquals(fb.mediaUrl("video_630000000000003.mp4"), shadowOf(player).getVideoURIString());
        // Back first closes the player and leaves the activity running.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.videoFoundTV).getVisibility());
        assertFalse(player.isPlayerActive());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void goWithAnEmptyFieldOnlyAsksForAUrl() {
        // With nothing typed, Go only toasts: no bar and no items.
        activity.findViewById(R.id.btnGo).performClick();
        assertEquals("Please input your friend url", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals(0, activity.imageList.size());
    }
}
