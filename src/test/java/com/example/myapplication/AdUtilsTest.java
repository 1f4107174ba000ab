/*
 * Checks the interstitial and native ad paths of AdUtils in a MenuActivity under Robolectric.
 * loadAndShowInterstitialAd takes a callback that lets the caller go on; the tests count its runs
 * in closed and idle the main looper to see when it runs. Consts.IS_REMOVE_AD and
 * AdUtils.preCacheInterstitialAd are static, so tests set them directly, and restore clears the
 * flag after every test.
 */
package com.example.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdUtilsTest {
    /**
     * Built and brought through setup for each test instance, since JUnit creates a new instance
     * per test.
     */
    private final Activity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
    private int closed;

    @After
    public void restore() {
        Consts.IS_REMOVE_AD = false;
    }

    @Test
    public void gateGoesOnWhenNoAdFills() {
        // With no ad to show, the callback is posted rather than run inline, so closed stays 0
        // until the looper idles.
        AdUtils.loadAndShowInterstitialAd(activity, () -> closed++);
        assertEquals("waits for the load", 0, closed);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, closed);
    }

    @Test
    public void gateGoesOnAtOnceWhenAdsAreRemoved() {
        Consts.IS_REMOVE_AD = true;
        // With ads removed, the callback runs synchronously, with no load and no looper step.
        AdUtils.loadAndShowInterstitialAd(activity, () -> closed++);
        assertEquals(1, closed);
    }

    /** An ad that counts its showings and lets the test dismiss it. */
    static class CountingAd extends InterstitialAd {
        /**
         * Kept so the test can fire the dismissal itself.
         */
        FullScreenContentCallback callback;
        int shown;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            shown++;
        }
    }

    @Test
    public void cachedAdIsShownAndItsDismissalGoesOn() {
        CountingAd ad = new CountingAd();
        // A preloaded ad is taken from the static cache instead of loading one.
        AdUtils.preCacheInterstitialAd = ad;
        AdUtils.loadAndShowInterstitialAd(activity, () -> closed++);
        assertEquals(1, ad.shown);
        assertNull("the cache is emptied for the next load", AdUtils.preCacheInterstitialAd);
        // Dismissal posts the callback, so closed changes only after the looper idles.
        ad.callback.onAdDismissedFullScreenContent();
        assertEquals(0, closed);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, closed);
    }

    @Test
    public void everyEighthDueCallShowsUnlessAnAdIsOnScreen() {
        CountingAd ad = new CountingAd();
        // Sixteen due checks with no dismissal: the 8th shows the ad, and the 16th is skipped
        // because that ad is still showing.
        for (int i = 0; i < 16; i++) {
            AdUtils.showInterstitialAdIfDue(ad, activity);
        }
        assertEquals("the 8th shows; the 16th comes while it is still on screen", 1, ad.shown);
        ad.callback.onAdDismissedFullScreenContent();
        // The count carries on past the dismissal, so calls 17 to 24 make the 24th call due and
        // the ad shows a second time.
        for (int i = 0; i < 8; i++) {
            AdUtils.showInterstitialAdIfDue(ad, activity);
        }
        assertEquals(2, ad.shown);
    }

    @Test
    public void nativeAdShowsItsCallToAction() {
        // Every getter except headline and call to action returns null, so populateNativeAd must
        // lay out the SMALL view with those fields missing.
        NativeAd ad = new NativeAd() {
            public String getHeadline() { return "Lakeside Cafe"; }
            public String getBody() { return null; }
            public String getCallToAction() { return "Visit"; }
            public Image getIcon() { return null; }
            public String getPrice() { return null; }
            public String getStore() { return null; }
            public Double getStarRating() { return null; }
            public String getAdvertiser() { return null; }
        };
        CardView card = new CardView(activity);
        AdUtils.populateNativeAd(ad, activity, NativeAdType.SMALL, card);
        Button action = card.findViewById(R.id.ad_call_to_action);
        // The button comes from the layout that populateNativeAd puts into the card.
        assertEquals(View.VISIBLE, action.getVisibility());
        assertEquals("Visit", action.getText().toString());
    }
}
