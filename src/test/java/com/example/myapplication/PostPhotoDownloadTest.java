/*
 * Drives PostPhototDownloadActivity against a signed-in FakeFacebook server. The activity watches
 * the pages its WebView opens and the clipboard, and its download menu item saves a post's photos
 * under the public Downloads folder, reporting progress with toasts. Because Robolectric's WebView
 * loads nothing, the tests record URLs and call the WebViewClient's onPageFinished themselves.
 * Saved files are checked byte for byte against what the server serves. The tests cover repeat
 * downloads, missing URLs, posts without photos or without a session, the guide dialog, and that
 * the download threads end with the screen.
 */
package com.example.myapplication;

import static com.example.myapplication.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.widget.CheckBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Set;

import fakefb.FakeFacebook;

@RunWith(RobolectricTestRunner.class)
public class PostPhotoDownloadTest {
    /**
     * The toast shown once a download run ends, whether or not any photo was saved.
     */
    private static final String DONE = "Download images from post done";
    private FakeFacebook fb;
    /**
     * Kept so that a test can drive the screen through pause, stop and destroy.
     */
    private ActivityController<PostPhototDownloadActivity> controller;
    private PostPhototDownloadActivity activity;

    @Before
    public void signIn() throws Exception {
        fb = FakeFacebook.start();
        fb.signIn();
        // setup() runs create, start and resume, which also shows the guide dialog that the last
        // test inspects.
        controller = Robolectric.buildActivity(PostPhototDownloadActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stop() {
        fb.stop();
    }

    /** The WebView goes to url; finished: the page reports it loaded (a page's script moving on does not). */
    private void open(String url, boolean finished) {
        activity.webView.loadUrl(url);
        // Without this call the activity only sees the URL; passing false leaves a page loaded but
        // never reported finished.
        if (finished) shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, url);
    }

    private void download() {
        shadowOf(activity).clickMenuItem(R.id.menu_download);
        // Idling runs what the menu click posts to the main thread, so checks that need no
        // download thread can follow at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The folder a post's photos are saved in. */
    private static File folder(String postId) {
        // The folder name is the Base64 of "mediaset:pcb." plus the post id, without line wraps,
        // so each post gets its own folder under Downloads.
        String token = new String(Base64.encode(("mediaset:pcb." + postId).getBytes(), Base64.NO_WRAP));
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), token);
    }

    /** Waits until each photo is saved in the post's folder with the bytes the stand-in serves; no other file is there. */
    private void waitForSaved(String postId, String... photoIds) throws Exception {
        for (String id : photoIds) {
            byte[] served;
            // Reads the bytes the server serves for that photo so that the saved file can be
            // compared in full.
            try (InputStream in = new URL(fb.mediaUrl("photo_" + id + ".jpg")).openStream()) {
                served = in.readAllBytes();
            }
            File file = new File(folder(postId), id + ".jpg");
            waitFor(() -> {
                try {
                    // A file that is still being written or cannot be read yet counts as not
                    // saved, and the wait tries again.
                    return file.exists() && Arrays.equals(served, Files.readAllBytes(file.toPath()));
                } catch (Exception e) {
                    return false;
                }
            });
        }
        String[] names = folder(postId).list();
        Arrays.sort(names);
        // Exactly as many files as photos, so no extra or duplicate file is left in the folder.
        assertEquals(photoIds.length, names.length);
    }

    @Test
    public void postUrlSavesEveryPhotoOnceThenDone() throws Exception {
        // The threads alive before the test, so that later only threads started during the test
        // count.
        Set<Thread> earlier = Thread.getAllStackTraces().keySet();
        open(Consts.FB_M + "/alex.doe/posts/7001/", true);
        // The post page finished first, then the home page; the download still takes the post, so
        // a later non-post page does not replace the post URL seen before it.
        open(Consts.FB_M + "/", true);
        download();
        waitFor(() -> ShadowToast.showedToast(DONE));
        waitForSaved("7001", "8001", "8002", "8003");
        for (String id : new String[]{"8001", "8002", "8003"}) {
            assertTrue(ShadowToast.showedToast("Saving image " + id + " to storage"));
        }
        // Five toasts in all: three saving toasts, the done toast and one more, so no photo is
        // announced twice.
        assertEquals(5, ShadowToast.shownToastCount());
        // once the screen is gone, its download threads end
        controller.pause().stop().destroy();
        // Executors' default thread factory names threads pool-N-thread-M; the wait passes only
        // once every such thread started during the test has ended.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("pool-") && !earlier.contains(t)));
    }

    @Test
    public void storyFbidSavesFromOpenPhotoThenSaysAlreadyDownloaded() throws Exception {
        open(Consts.FB_M + "/story.php?story_fbid=7002&id=100000000000003", true);
        // The open photo page is never reported finished, yet the download still finds the post's
        // photos through it.
        open(Consts.FB_M + "/photo.php?fbid=8005&set=pcb.7002", false);
        download();
        waitFor(() -> ShadowToast.showedToast(DONE));
        waitForSaved("7002", "8004", "8005", "8006");
        download();
        // A second run for a post that is already saved stops with this toast.
        assertEquals("Already download this post", latestToast());
    }

    @Test
    public void noPostUrlEmptyFieldAndClipboard() throws Exception {
        download();
        // With no page seen yet, the menu item asks for a URL.
        assertEquals("Please copy and paste url of a post first", latestToast());
        activity.findViewById(R.id.btnClear).performClick();
        // Clearing the field and then pressing Go while it is empty gives a different message.
        activity.findViewById(R.id.btnGo).performClick();
        assertEquals("Please input your facebook post url", latestToast());

        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        clipboard.setPrimaryClip(ClipData.newPlainText("note", "see the lake photos"));
        // Any copied text lands in the field, but the WebView stays on the page it had before,
        // since this text is not a post URL.
        assertEquals("see the lake photos", activity.textProfile.getText().toString());
        assertEquals(Consts.FB_M + "/", shadowOf(activity.webView).getLastLoadedUrl());
        String url = Consts.FB_M + "/jo.lee/posts/7002/";
        clipboard.setPrimaryClip(ClipData.newPlainText("post", url));
        assertEquals(url, activity.textProfile.getText().toString());
        // A copied post URL fills the field and is loaded at once.
        assertEquals(url, shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void storyWithoutOpenPhotoAsksForOne() {
        open(Consts.FB_M + "/story.php?story_fbid=7002&id=100000000000003", true);
        download();
        // A story page alone is not enough; the download needs an open photo of the post.
        assertEquals("Please open an image of a post", latestToast());
    }

    @Test
    public void postWithoutPhotosOrSessionEndsDoneWithNothingSaved() throws Exception {
        open(Consts.FB_M + "/jo.lee/posts/7003/", true);
        download();
        waitFor(() -> ShadowToast.showedToast(DONE));
        // Resetting the toasts makes the second wait need a fresh done toast rather than the one
        // from the first run.
        ShadowToast.reset();
        // Without cookies, the post that has photos also ends with the done toast.
        android.webkit.CookieManager.getInstance().removeAllCookies(null);
        open(Consts.FB_M + "/alex.doe/posts/7001/", true);
        download();
        waitFor(() -> ShadowToast.showedToast(DONE));
        // File.list returns null for a folder that does not exist, so neither run created its
        // folder.
        assertNull(folder("7003").list());
        assertNull(folder("7001").list());
    }

    @Test
    public void guideUncheckedAndClosedStaysHidden() {
        CheckBox again = ShadowDialog.getLatestDialog().findViewById(R.id.cboxAlwaysShowGuide);
        // The guide shows on setup with its always-show box checked.
        assertTrue(again.isChecked());
        again.setChecked(false);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnClose).performClick();
        // Clearing the dialog record means any dialog found next came from the new screen.
        ShadowDialog.reset();
        Robolectric.buildActivity(PostPhototDownloadActivity.class).setup();
        // The unchecked box, closed with the button, keeps the guide from showing on the next
        // screen.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
