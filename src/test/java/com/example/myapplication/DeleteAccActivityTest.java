/*
 * Checks that DeleteAccActivity, once set up, points its WebView at the account deletion help page
 * under Consts.FB_M; Robolectric's shadow only records the requested URL, so no page is actually
 * fetched.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeleteAccActivityTest {
    @Test
    public void loadsTheAccountDeletionHelpPage() {
        DeleteAccActivity activity = Robolectric.buildActivity(DeleteAccActivity.class).setup().get();
        WebView page = activity.findViewById(R.id.webview);
        assertEquals(Consts.FB_M + "/help/delete_account?rdrhc", shadowOf(page).getLastLoadedUrl());
    }
}
