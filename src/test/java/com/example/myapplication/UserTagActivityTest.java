package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import fakefb.FakeFacebook;

@RunWith(RobolectricTestRunner.class)
public class UserTagActivityTest {
    private FakeFacebook fb;
    private ActivityController<UserTagActivity> controller;
    private UserTagActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        fb = FakeFacebook.start();
        fb.signIn();
        controller = Robolectric.buildActivity(UserTagActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.recyclerView);
    }

    @After
    public void tearDown() {
        controller.destroy();
        Glide.tearDown();
        fb.stop();
    }

    /** Types the URL, taps Go and waits until both progress bars are gone (every page read). */
    private void go(String url) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.textProfile)).setText(url);
        activity.findViewById(R.id.btnGo).performClick();
        View pgrBar = activity.findViewById(R.id.pgrBar), progressBar = activity.findViewById(R.id.progressBar);
        // At most 300 rounds, each moving the looper 100 ms and sleeping 20 ms of real time (about
        // 6 s real). The asserts after the loop report bars still showing rather than letting a
        // later check fail less clearly.
        for (int i = 0; i < 300 && (pgrBar.getVisibility() != View.GONE || progressBar.getVisibility() != View.GONE); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(View.GONE, pgrBar.getVisibility());
        assertEquals(View.GONE, progressBar.getVisibility());
    }

    private View row(int position) {
        // Scrolling and then idling lets the RecyclerView bind a holder at that position;
        // findViewHolderForAdapterPosition gives null for an unbound one, and itemView would then
        // throw.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void goListsTheProfilesTaggedPostsOverEveryPage() throws Exception {
        go(Consts.FB_M + "/jo.lee");
        // Four rows for jo.lee, collected over every page before the bars hide.
        assertEquals(4, list.getAdapter().getItemCount());
        View third = row(2);
        assertEquals("Lakeside Cafe", text(third, R.id.nameTextView));
        assertEquals("Coffee morning", text(third, R.id.messageTextView));
        assertEquals("2024-02-14T08:00:00+0000", text(third, R.id.createdTimeTextView));
        // A post with no message shows empty text, not a placeholder.
        assertEquals("", text(row(3), R.id.messageTextView));

        go(Consts.FB_WWW + "/profile.php?id=100000000000104");
        // A second Go replaces the earlier rows; this profile has no tagged posts, so the list
        // ends empty.
        assertEquals(0, list.getAdapter().getItemCount());

        // Reset so the toast read next can only come from the blank input.
        ShadowToast.reset();
        // Whitespace-only input counts as empty and only toasts.
        go("  ");
        assertEquals(activity.getString(R.string.tagged_input_profile), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clickingARowOpensThatRowsPage() throws Exception {
        go(Consts.FB_M + "/profile.php?id=100000000000103");
        row(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The row's page opens by ACTION_VIEW on the www host with that post's id.
        assertEquals(Consts.FB_WWW + "/200000000000007", opened.getDataString());
    }

    @Test
    public void signedOutShowsTheFailureToastAndNoRows() throws Exception {
        // With the WebView's cookies cleared, the load must end with no rows and the failure
        // toast.
        android.webkit.CookieManager.getInstance().removeAllCookies(null);
        go(Consts.FB_M + "/jo.lee");
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.tagged_load_failed), ShadowToast.getTextOfLatestToast());
    }
}
