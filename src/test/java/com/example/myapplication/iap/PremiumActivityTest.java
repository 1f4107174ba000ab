/*
 * Robolectric tests of PremiumActivity: each test opens the screen, waits until its product list
 * has an adapter, and then checks the rows, taps, purchase completion and the ad gate. The adapter
 * is set only after work off the main thread, so open() polls for it with both real sleeps and
 * looper idling. Consts.IS_REMOVE_AD is static state that a completed purchase sets, and it is
 * shared by every test in the JVM, so restore() clears it after each one.
 */
package com.example.myapplication.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.example.myapplication.AdUtils;
import com.example.myapplication.Consts;
import com.example.myapplication.R;

import games.moisoni.google_iab.BillingConnector;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PremiumActivityTest {
    /**
     * Kept so that tests can reach the activity and drive its lifecycle, for example destroying it
     * before a purchase completes.
     */
    private ActivityController<PremiumActivity> controller;

    @After
    public void restore() {
        // Without this reset, a test that completed a purchase would leave ads removed for the
        // tests that run after it.
        Consts.IS_REMOVE_AD = false;
    }

    /** Opens the screen; its billing listener is set from its own thread, the products come once it is. */
    private RecyclerView open() throws InterruptedException {
        controller = Robolectric.buildActivity(PremiumActivity.class).setup();
        RecyclerView list = controller.get().recyclerView;
        // The limit is 10 s of real time; on timeout the loop just exits, and the later assertions
        // fail on an empty list.
        long end = System.currentTimeMillis() + 10_000;
        while (list.getAdapter() == null && System.currentTimeMillis() < end) {
            // The sleep lets the other thread run; idling then runs what it posted and moves the
            // looper clock on by 10 ms.
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // Runs the work posted after the adapter is set, so that the rows exist as children before
        // they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }

    private static String row(RecyclerView list, int position) {
        // getChildAt indexes the laid-out children, which match adapter positions only while every
        // row fits on screen, as the four rows here do.
        View row = list.getChildAt(position);
        // Joins title and price with one space, for example "Yearly $19.99".
        return ((TextView) row.findViewById(R.id.title)).getText() + " " + ((TextView) row.findViewById(R.id.price)).getText();
    }

    @Test
    public void listsTheStoresProductsSubscriptionsDearestFirstUnderItsActionBar() throws Exception {
        RecyclerView list = open();
        ActionBar bar = controller.get().getSupportActionBar();
        assertEquals("Premium Screen", bar.getTitle());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The one-time product comes first, then the subscriptions by price from highest to
        // lowest: 19.99, 2.99, 0.99.
        assertEquals(4, list.getChildCount());
        assertEquals("Remove ads $9.99", row(list, 0));
        assertEquals("Yearly $19.99", row(list, 1));
        assertEquals("Monthly $2.99", row(list, 2));
        assertEquals("Weekly $0.99", row(list, 3));
        shadowOf(controller.get()).clickMenuItem(android.R.id.home);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aTappedProductEndsUnpaid() throws Exception {
        RecyclerView list = open();
        list.getChildAt(0).performClick();
        // Runs the posted billing failure so that its toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Error type: BILLING_UNAVAILABLE Response code: 3 Message: No payment can be made here: "
                + Consts.PRODUCT_ID + " stays unpaid", ShadowToast.getTextOfLatestToast());
        list.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Error type: BILLING_UNAVAILABLE Response code: 3 Message: No payment can be made here: "
                + Consts.MONTHLY + " stays unpaid", ShadowToast.getTextOfLatestToast());
        // Neither failed purchase may set the flag.
        assertFalse(Consts.IS_REMOVE_AD);
    }

    @Test
    public void aPurchaseCompletedByTheTestRemovesAdsAndTheAdGateGoesOnAtOnce() throws Exception {
        open();
        BillingConnector.completePurchase(Consts.PRODUCT_ID);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Consts.IS_REMOVE_AD);
        assertEquals("You have purchased  " + Consts.PRODUCT_ID + " successfully", ShadowToast.getTextOfLatestToast());
        // A one-element array lets the lambda increment a counter that it captures.
        int[] closed = {0};
        AdUtils.loadAndShowInterstitialAd(controller.get(), () -> closed[0]++);
        // The close callback must already have run exactly once when the call returns, so no ad is
        // loaded once ads are removed.
        assertEquals(1, closed[0]);
    }

    @Test
    public void aPurchaseCompletedAfterTheScreenClosedIsNotHandled() throws Exception {
        open();
        // The screen is fully destroyed before the purchase completes; the flag staying false
        // shows that the destroyed screen does not act on it.
        controller.pause().stop().destroy();
        BillingConnector.completePurchase(Consts.PRODUCT_ID);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Consts.IS_REMOVE_AD);
    }
}
