/*
 * Checks that the settings screen shows one card per entry of the raw settings JSON, in names()
 * order, with matching title and description. It also checks that card taps pass through the
 * interstitial ad gate: with a counting ad installed, only the second of three taps shows it. The
 * third tap must open a dialog whose WebView loads that entry's url.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Test
    public void listsTheSettingsAndTheThirdTapOpensItsPage() throws Exception {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The \A delimiter makes Scanner return the whole resource as one token.
        JSONObject settings = new JSONObject(new Scanner(activity.getResources().openRawResource(R.raw.settings)).useDelimiter("\\A").next());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Measuring and laying out by hand makes the RecyclerView create its children; without it
        // getChildCount would be 0.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2400);
        assertEquals(settings.length(), list.getChildCount());
        for (int i = 0; i < settings.length(); i++) {
            // Rows are matched by position i against the i-th key of names().
            JSONObject entry = settings.getJSONObject(settings.names().getString(i));
            assertEquals(entry.getString("title"), ((TextView) list.getChildAt(i).findViewById(R.id.tvHeader)).getText().toString());
            assertEquals(entry.getString("description"), ((TextView) list.getChildAt(i).findViewById(R.id.subHeader)).getText().toString());
        }
        AdUtilsTest.CountingAd ad = new AdUtilsTest.CountingAd();
        // Swapping in the counting ad makes each show visible through its shown field.
        AdUtils.preCacheInterstitialAd = ad;
        // Expected show count after taps 1, 2 and 3.
        int[] adsShownAfterTap = {0, 1, 1};
        for (int tap = 0; tap < 3; tap++) {
            list.getChildAt(tap).findViewById(R.id.card).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("the counter starts at 1: the 2nd tap passes the gate", adsShownAfterTap[tap], ad.shown);
        }
        // The third tap's page is in the latest dialog's WebView.
        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.webview);
        assertEquals(settings.getJSONObject(settings.names().getString(2)).getString("url"), shadowOf(page).getLastLoadedUrl());
    }
}
