package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import fakefb.FakeFacebook;
import mediastore.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class ProfilePictureVIewerActivityTest {
    private static final String ALEX = "100000000000002";

    private FakeFacebook fb;
    private MediaStoreProvider gallery;
    private ProfilePictureVIewerActivity activity;

    @Before
    public void setUp() throws Exception {
        fb = FakeFacebook.start();
        fb.signIn();
        // Registered under MediaStore.AUTHORITY so the activity's inserts land in this provider,
        // whose rows list the download test inspects.
        gallery = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        activity = Robolectric.buildActivity(ProfilePictureVIewerActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Clears Glide's process-wide singleton so the next test's activity does not reuse its
        // engine or caches.
        Glide.tearDown();
        fb.stop();
    }

    private void go(String url) {
        ((EditText) activity.findViewById(R.id.textProfile)).setText(url);
        activity.findViewById(R.id.btnGo).performClick();
    }

    /** Runs the main looper until done holds, for ten seconds at most. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Real sleep lets background threads progress while idleFor moves the paused main looper
        // 20 ms so posted callbacks run; the assert ends a stuck wait after 10 s instead of
        // hanging.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private void showAlex() throws InterruptedException {
        go(Consts.FB_WWW + "/alex.rivers/");
        // Seeing the bar visible first proves Go started a load, so the wait for GONE cannot pass
        // before the load begins.
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        await(() -> activity.progressBar.getVisibility() == View.GONE);
    }

    @Test
    public void profileLinkShowsThatUsersPicture() throws Exception {
        showAlex();
        assertEquals(ALEX, activity.friendId);
        assertTrue(ProfilePictureVIewerActivity.getUrl(activity).startsWith(Consts.FB_GRAPH + "/" + ALEX + "/picture?"));
        // Decodes the served picture directly and compares its corner pixel with the shown
        // bitmap's, so a placeholder drawable cannot satisfy the wait.
        int colour = BitmapFactory.decodeStream(new URL(ProfilePictureVIewerActivity.getUrl(activity)).openStream()).getPixel(0, 0);
        await(() -> activity.profileImage.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) activity.profileImage.getDrawable()).getBitmap().getPixel(0, 0) == colour);
    }

    @Test
    public void emptyFieldAndPageWithoutUserIdToast() throws Exception {
        // Empty input is rejected up front: a toast, and the progress bar never shows.
        go("");
        assertEquals("Please input your friend url", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        // A page link with no user id still loads, then ends with the invalid-link toast and
        // leaves no picture URL.
        go(Consts.FB_WWW + "/home.php");
        await(() -> activity.progressBar.getVisibility() == View.GONE);
        assertEquals("Please insert valid Facebook Profile Link", ShadowToast.getTextOfLatestToast());
        assertNull(ProfilePictureVIewerActivity.getUrl(activity));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes as a device does: no bitmap from what is no image
    public void downloadSavesTheShownPictureToTheGallery() throws Exception {
        // before any picture is shown the item does nothing
        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_download));
        // Running whatever the click posted and still finding no rows shows that no save was
        // queued.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, gallery.rows.size());

        showAlex();
        shadowOf(activity).clickMenuItem(R.id.menu_download);
        // The success toast marks the end of the save; the row checks follow only after it.
        await(() -> "Download image successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, gallery.rows.size());
        ContentValues row = gallery.rows.get(0);
        assertEquals(ALEX + ".jpg", row.getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        assertEquals("image/jpeg", row.getAsString(MediaStore.Images.Media.MIME_TYPE));
        // The row must finish with IS_PENDING false, so the item is no longer pending.
        assertEquals(Boolean.FALSE, row.getAsBoolean(MediaStore.MediaColumns.IS_PENDING));
        // The single saved row is read back as id 1 under the external images URI.
        Uri saved = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        try (InputStream in = activity.getContentResolver().openInputStream(saved)) {
            byte[] jpeg = in.readAllBytes();
            // Java bytes are signed, so each is masked with 0xFF before the two are joined
            // big-endian; the bytes FF D8 give (0xFF << 8) | 0xD8 = 0xFFD8, the JPEG
            // start-of-image marker.
            assertEquals(0xFFD8, (jpeg[0] & 0xFF) << 8 | jpeg[1] & 0xFF);
            // The stored JPEG must decode to a bitmap 2 pixels wide.
            assertEquals(2, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
        }
        // an answer that is no image saves nothing
        assertNull(activity.new DownloadImageTask(activity, ALEX, ALEX).doInBackground(fb.mediaUrl("video_7001.mp4")));
        // The direct doInBackground call on a video URL returned null, and the gallery still holds
        // only the earlier row.
        assertEquals(1, gallery.rows.size());
    }
}
