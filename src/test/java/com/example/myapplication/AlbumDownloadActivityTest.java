/*
 * Drives AlbumDownloadActivity against a FakeFacebook server under Robolectric: a URL is opened,
 * Download shows a grid of an album's or media set's photos, or saves a story image, and saved
 * photos land in the public Downloads folder in a subfolder named for the album id, the encoded
 * set, or story. Grid pages are fetched off the UI thread and handed to it, so the helpers wait on
 * the adapter count and the activity's cursorFetchImg, and lay the grid out by hand so that
 * scrolling asks for pages at known moments. Other tests check the toasts for URLs it cannot use,
 * empty selections, a signed-out session and files that are not images, and that Stop ends the
 * download executor.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import fakefb.FakeFacebook;

@RunWith(RobolectricTestRunner.class)
public class AlbumDownloadActivityTest {
    /**
     * Used in the album URLs and as the download subfolder name.
     */
    private static final String ALBUM = "5550001";
    private FakeFacebook fb;
    private ActivityController<AlbumDownloadActivity> controller;
    private AlbumDownloadActivity activity;

    @Before
    public void setUp() throws Exception {
        fb = FakeFacebook.start();
        fb.signIn();
        controller = Robolectric.buildActivity(AlbumDownloadActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
        Glide.tearDown();
        fb.stop();
    }

    /** Opens the URL in the browser and taps Download, before the page's polling script runs. */
    private void download(String url) {
        ((EditText) activity.findViewById(R.id.textProfile)).setText(url);
        activity.findViewById(R.id.btnGo).performClick();
        activity.findViewById(R.id.btnDownload).performClick();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // All waiting goes through Waits.waitFor, with 100 ms passed as its step.
        Waits.waitFor(done, Duration.ofMillis(100));
    }

    private static int files(String folder) {
        // list() returns null for a folder that was never created, which counts as 0 files.
        String[] names = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), folder).list();
        return names == null ? 0 : names.length;
    }

    /** Waits until the grid holds items and their page is handed to the UI thread: its cursor set, "" after the last page. */
    private RecyclerView grid(Dialog popup, int items, boolean lastPage) throws InterruptedException {
        RecyclerView grid = popup.findViewById(R.id.recyclerViewImages);
        // Both parts are needed: the count proves the items arrived, and cursorFetchImg being set,
        // and empty only after the last page, proves the page was handed over in full.
        waitFor(() -> grid.getAdapter().getItemCount() == items
                && activity.cursorFetchImg != null && activity.cursorFetchImg.isEmpty() == lastPage);
        return grid;
    }

    private static void tap(RecyclerView grid, int position) {
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolling and idling first ensure the holder exists to click.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Scrolls to the bottom, up, and to the bottom again, laying the grid out here each time, so no page can land between. */
    private static void bottomTwice(RecyclerView grid) {
        // 11 is the last item of the 12-item first page and 0 the top; measuring and laying out at
        // the current size runs the scroll handling here instead of on the looper.
        for (int position : new int[]{11, 0, 11}) {
            grid.scrollToPosition(position);
            grid.measure(View.MeasureSpec.makeMeasureSpec(grid.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(grid.getHeight(), View.MeasureSpec.EXACTLY));
            grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());
        }
    }

    /** The grid's item count once a second answer, were one asked for, has had time to land. */
    private static int settled(RecyclerView grid) throws InterruptedException {
        // Half a second of real time lets a duplicate page request, if one was made, come back
        // before the count is read.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        return grid.getAdapter().getItemCount();
    }

    @Test
    public void gridPageReachesItsListOnlyOnTheUiThread() throws Exception {
        download(Consts.FB_M + "/sam.sample/albums/a." + ALBUM + "/?vanity=sam.sample");
        RecyclerView grid = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerViewImages);
        // the UI thread doesn't run here: the first page, fetched meanwhile, must not be in the grid's list yet
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            assertEquals(0, grid.getAdapter().getItemCount());
        }
        // Once the waiting helper runs, all 12 items and the cursor appear.
        grid(ShadowDialog.getLatestDialog(), 12, false);
    }

    @Test
    public void scrollingToTheBottomAgainWhileAPageLoadsAsksForItOnce() throws Exception {
        download(Consts.FB_M + "/sam.sample/albums/a." + ALBUM + "/?vanity=sam.sample");
        Dialog popup = ShadowDialog.getLatestDialog();
        bottomTwice(grid(popup, 12, false));
        // Staying at 20 after settling shows the second bottom scroll did not request the page a
        // second time.
        assertEquals(20, settled(grid(popup, 20, true)));

        // A media set URL first shows a choice dialog whose positive button opens the grid.
        download(Consts.FB_M + "/media/set/?set=a.100000000000001&type=3");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog setPopup = ShadowDialog.getLatestDialog();
        bottomTwice(grid(setPopup, 12, false));
        // The set has 14 photos, and here too a repeat request would raise the count.
        assertEquals(14, settled(grid(setPopup, 14, true)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes as a device does: no bitmap from what is no image
    public void storyFileThatIsNoImageGetsTheSaveErrorToast() throws Exception {
        // the story viewer links a video file: what is downloaded is no image to decode
        String html = "<div class=\"img contain\"><div aria-label=\"Close story\"></div>"
                + "<img class=\"img contain\" src=\"" + fb.mediaUrl("video_7000099.mp4") + "\"></div>";
        WebView web = activity.findViewById(R.id.webview);
        ((AlbumDownloadActivity.WebAppInterface) shadowOf(web).getJavascriptInterface("Android")).showHTML(html);
        download(Consts.FB_M + "/stories/7000099/");
        waitFor(() -> "Save image error".equals(ShadowToast.getTextOfLatestToast()));
        // The failed decode leaves the story folder empty.
        assertEquals(0, files("story"));
    }

    @Test
    public void albumGridPagesAndDownloadsSelectionAndAll() throws Exception {
        download(Consts.FB_M + "/sam.sample/albums/a." + ALBUM + "/?vanity=sam.sample");
        Dialog popup = ShadowDialog.getLatestDialog();
        RecyclerView grid = grid(popup, 12, false);
        // Reaching the last item of the first page asks for the second, bringing the grid to 20.
        grid.scrollToPosition(11);
        grid(popup, 20, true);
        tap(grid, 0);
        tap(grid, 3);
        popup.findViewById(R.id.btnDownloadSelection).performClick();
        // Two tapped items give two files.
        waitFor(() -> files(ALBUM) == 2);

        download(Consts.FB_M + "/sam.sample/albums/a." + ALBUM + "/?vanity=sam.sample");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDownloadAll).performClick();
        // The count includes the two files already saved into the same folder by the selection.
        waitFor(() -> files(ALBUM) == 22);
    }

    @Test
    public void mediaSetChoiceThenGridAndDownloads() throws Exception {
        // The set's folder name is this text Base64-encoded, with NO_WRAP keeping it on one line.
        String set = Base64.encodeToString("app_collection:100000000000001:2305272732:4".getBytes(), Base64.NO_WRAP);
        download(Consts.FB_M + "/media/set/?set=a.100000000000001&type=3");
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        RecyclerView grid = grid(popup, 12, false);
        grid.scrollToPosition(11);
        grid(popup, 14, true);
        // 13 is the last item and arrived with the second page.
        tap(grid, 13);
        popup.findViewById(R.id.btnDownloadSelection).performClick();
        waitFor(() -> files(set) == 1);

        download(Consts.FB_M + "/media/set/?set=a.100000000000001&type=3");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDownloadAll).performClick();
        // 15 is the one file from the selection plus the set's 14.
        waitFor(() -> files(set) == 15);
    }

    @Test
    public void storyImageHandedByThePageIsSaved() throws Exception {
        String story = Consts.FB_M + "/stories/7000099/";
        // no WebView here runs the page's polling script: hand showHTML what it would, the first "img contain" element
        String html = activity.functions.getDocument(story).selectFirst(".img.contain").outerHtml();
        WebView web = activity.findViewById(R.id.webview);
        ((AlbumDownloadActivity.WebAppInterface) shadowOf(web).getJavascriptInterface("Android")).showHTML(html);
        download(story);
        waitFor(() -> files("story") == 1);
    }

    @Test
    public void stopEndsDownloadsAndDownloadWithoutAlbumShowsToast() throws Exception {
        // A page that is no album or story only gets a toast.
        download(Consts.FB_M + "/home.php");
        assertEquals("Please navigate to an album or view a story/ highlight", ShadowToast.getTextOfLatestToast());

        download(Consts.FB_M + "/sam.sample/albums/a." + ALBUM + "/?vanity=sam.sample");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDownloadAll).performClick();
        activity.findViewById(R.id.btnStop).performClick();
        // The executor is private, so reflection reaches it to wait for the shutdown that Stop
        // starts.
        Field pool = AlbumDownloadActivity.class.getDeclaredField("executorService");
        pool.setAccessible(true);
        assertTrue(((ExecutorService) pool.get(activity)).awaitTermination(30, TimeUnit.SECONDS));
        // Runs the UI updates the stopped tasks posted, which set the log text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, files(ALBUM));
        assertEquals("Download Complete", activity.tvLog.getText().toString());
    }

    @Test
    public void albumUrlsItCannotUseAndAnEmptySelectionGetTheirToasts() throws Exception {
        // A single photo's URL with a set id is refused with a toast.
        download(Consts.FB_M + "/photo/?fbid=7000001&set=a." + ALBUM);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Cannot download this album"));
        // An album URL without the vanity query asks the user to browse first.
        download(Consts.FB_M + "/sam.sample/albums/a." + ALBUM + "/");
        assertEquals("Please browse and scroll some photos in a album", ShadowToast.getTextOfLatestToast());

        download(Consts.FB_M + "/sam.sample/albums/a." + ALBUM + "/?vanity=sam.sample");
        Dialog popup = ShadowDialog.getLatestDialog();
        grid(popup, 12, false);
        // Nothing is tapped, so the selection is empty: a toast, and no loading dialog left
        // showing.
        popup.findViewById(R.id.btnDownloadSelection).performClick();
        assertEquals("No Photo", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.loadingDialog.isShowing());

        // Clears earlier toasts so the next "No Photo" check can only pass from the media set
        // path.
        ShadowToast.reset();
        download(Consts.FB_M + "/media/set/?set=a.100000000000001&type=3");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        popup = ShadowDialog.getLatestDialog();
        grid(popup, 12, false);
        popup.findViewById(R.id.btnDownloadSelection).performClick();
        assertEquals("No Photo", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.loadingDialog.isShowing());
    }

    @Test
    public void signedOutDownloadAllFindsNoPhotos() throws Exception {
        // Signed out, the album yields no photos and nothing is saved.
        CookieManager.getInstance().removeAllCookies(null);
        download(Consts.FB_M + "/sam.sample/albums/a." + ALBUM + "/?vanity=sam.sample");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDownloadAll).performClick();
        waitFor(() -> "No Photo".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, files(ALBUM));
    }
}
