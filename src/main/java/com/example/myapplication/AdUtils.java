/*
 * Loads and shows Google Mobile Ads interstitial and native ads through static shared state.
 * loadAndShowInterstitialAd checks consent and Consts.IS_REMOVE_AD, then shows the cached
 * interstitial or loads one on demand, and showInterstitialAd reports the result back through the
 * caller's callback. showInterstitialAdIfDue shows only on every AD_TO_SHOW-th call, and
 * isShowingAd stops a second ad from opening over the first. Each interstitial show, and each call
 * to showInterstitialAdIfDue, starts a new load into preCacheInterstitialAd. populateNativeAd
 * binds a native ad into a CardView and then starts loading the next native ad into
 * preCacheNativeAd.
 */
package com.example.myapplication;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Objects;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdUtils {
    public static final String TAG = "AdUtils";
    /**
     * Handler() binds to the Looper of the thread that first initializes AdUtils, and runnables
     * posted from showInterstitialAd run on that thread.
     */
    private static Handler handler = new Handler();
    /**
     * Null while no interstitial is ready. Each load sets it to null, and only a successful load
     * fills it, so loadAndShowInterstitialAd falls back to an on-demand load whenever it is null.
     */
    public static InterstitialAd preCacheInterstitialAd;
    /**
     * Filled by NativePrecacheLoadedListener when a native load succeeds, and reset to null by
     * populateNativeAd before each new load.
     */
    public static NativeAd preCacheNativeAd;
    private static int numInterCounter;
    private static int numBackInterCounter;
    private static int numAppOpenCounter;
    /**
     * Set to true just before showInterstitialAdIfDue calls show(), and set back to false by
     * ClearShowingAdCallback. showInterstitialAd does not touch it.
     */
    private static boolean isShowingAd;

    public static final int AD_TO_SHOW = 8;

    static {
        // Because the counter starts at 0 and is increased before the check, the first ad from
        // showInterstitialAdIfDue shows on the 8th call, and later ones on the 16th, 24th and so
        // on.
        numInterCounter = 0;
        numBackInterCounter = 1;
        numAppOpenCounter = 2;
        isShowingAd = false;
    }

    /**
     * The precache reload runs on every call, even when no ad is shown, so preCacheInterstitialAd
     * is null until that load succeeds.
     */
    public static void showInterstitialAdIfDue(InterstitialAd mInterstitialAd, Activity activity) {
        mInterstitialAd.setFullScreenContentCallback(new ClearShowingAdCallback());

        loadPreCacheInterstitialAd(activity, activity.getString(R.string.ad_inter));

        //increment every call and only show ad when counter % AD_TO_SHOW == 0
        AdUtils.numInterCounter += 1;

        // For example, at a counter of 7, 7 % 8 = 7 and the method returns. At 8 the ad shows
        // unless one is already on screen. If a due turn is skipped for that reason, the next
        // chance comes at 16.
        if (AdUtils.numInterCounter % AD_TO_SHOW != 0 || isShowingAd) {
            return;
        }


        // The flag is set before show() so a due call made while this ad is on screen does not show
        // another one.
        isShowingAd = true;
        mInterstitialAd.show(activity);
    }

    public static void loadPreCacheInterstitialAd(Activity activity, String mInterstitialAdUnitId) {
        // Cleared before the request, so a failed load leaves it null, and an ad that has already
        // been handed out for showing is never offered again from here.
        preCacheInterstitialAd = null;
        AdRequest.Builder builder = new AdRequest.Builder();
        InterstitialAd.load(activity, mInterstitialAdUnitId, builder.build(), new InterstitialAdLoadCallback() {
            public final void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d(AdUtils.TAG, "Interstitial Ad: " + loadAdError.toString());
            }

            public final void onAdLoaded(InterstitialAd interstitialAd) {
                preCacheInterstitialAd = interstitialAd;
                Log.i(AdUtils.TAG, "Interstitial Ad: InterstitialAd PreCached");
            }
        });
    }

    /**
     * Both ways out of the ad reach the caller: dismissal posts a BackgroundActionRunnable built
     * from the callback and 0 to the handler, while a show failure calls onAdClosed directly.
     */
    public static void showInterstitialAd(InterstitialAd mInterstitialAd, AppInterfaces.InterstitialAdCallback interstitialAdCallback, Activity activity) {
        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

            public void onAdDismissedFullScreenContent() {
                Log.d(AdUtils.TAG, "Interstitial Ad: Ad dismissed fullscreen content.");
                // Posting runs the runnable on a later turn of the handler's Looper, not inside
                // the SDK's dismissal callback.
                AdUtils.getHandler().post(new BackgroundActionRunnable(interstitialAdCallback, 0));
            }

            public void onAdFailedToShowFullScreenContent(AdError adError) {
                Log.e(AdUtils.TAG, "Interstitial Ad: Ad failed to show fullscreen content." + adError.getMessage());
                interstitialAdCallback.onAdClosed();
            }

            public void onAdShowedFullScreenContent() {
            }
        });
        // This nulls preCacheInterstitialAd before show(). When the ad passed in is the cached
        // one, it therefore cannot be shown a second time, and a replacement loads while this ad
        // is on screen.
        loadPreCacheInterstitialAd(activity, activity.getString(R.string.ad_inter));

        mInterstitialAd.show(activity);
    }

    /**
     * MEDIUM and FULL pick their own layouts, and any other NativeAdType falls through to the
     * small layout.
     */
    public static void populateNativeAd(NativeAd nativeAd, Activity activity, NativeAdType adType, CardView cardView) {
        NativeAdView mView;
        if (adType.equals(NativeAdType.MEDIUM)) {
            mView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.medium_native_ad, null);
        } else if (adType.equals(NativeAdType.FULL)) {
            mView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.full_native_ad, null);
        } else {
            mView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.small_native_ad, null);
        }

        if (adType.equals(NativeAdType.FULL)) {
            // Only the full layout registers a media view.
            mView.setMediaView(mView.findViewById(R.id.ad_media));
        }
        // Registering each asset view with the NativeAdView lets the SDK tie clicks and
        // impressions to those assets. Each layout must contain these ids, because the
        // requireNonNull calls below throw when a view is missing.
        mView.setHeadlineView(mView.findViewById(R.id.ad_headline));
        mView.setBodyView(mView.findViewById(R.id.ad_body));
        mView.setCallToActionView(mView.findViewById(R.id.ad_call_to_action));
        mView.setIconView(mView.findViewById(R.id.ad_app_icon));
        mView.setPriceView(mView.findViewById(R.id.ad_price));
        mView.setStarRatingView(mView.findViewById(R.id.ad_stars));
        mView.setStoreView(mView.findViewById(R.id.ad_store));
        mView.setAdvertiserView(mView.findViewById(R.id.ad_advertiser));

        // Set native ad elements
        ((TextView) Objects.requireNonNull(mView.getHeadlineView())).setText(nativeAd.getHeadline());
        ((TextView) mView.getHeadlineView()).setTextColor(Color.BLACK);

        // For an optional asset that is absent, INVISIBLE keeps the view's space in the layout,
        // while GONE removes it.
        if (nativeAd.getBody() == null) {
            Objects.requireNonNull(mView.getBodyView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(mView.getBodyView()).setVisibility(View.VISIBLE);
            ((TextView) mView.getBodyView()).setText(nativeAd.getBody());
            ((TextView) mView.getBodyView()).setTextColor(Color.BLACK);
        }

        if (nativeAd.getCallToAction() == null) {
            Objects.requireNonNull(mView.getCallToActionView()).setVisibility(View.GONE);
        } else {
            Objects.requireNonNull(mView.getCallToActionView()).setVisibility(View.VISIBLE);
            ((Button) mView.getCallToActionView()).setText(nativeAd.getCallToAction());
            ((Button) mView.getCallToActionView()).setTextColor(Color.WHITE);
        }

        if (nativeAd.getIcon() == null) {
            Objects.requireNonNull(mView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) Objects.requireNonNull(mView.getIconView())).setImageDrawable(nativeAd.getIcon().getDrawable());
            mView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            Objects.requireNonNull(mView.getPriceView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(mView.getPriceView()).setVisibility(View.GONE);
            ((TextView) mView.getPriceView()).setText(nativeAd.getPrice());
            ((TextView) mView.getPriceView()).setTextColor(Color.BLACK);
        }

        if (nativeAd.getStore() == null) {
            Objects.requireNonNull(mView.getStoreView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(mView.getStoreView()).setVisibility(View.GONE);
            ((TextView) mView.getStoreView()).setText(nativeAd.getStore());
            ((TextView) mView.getStoreView()).setTextColor(Color.BLACK);
        }

        if (nativeAd.getStarRating() == null) {
            Objects.requireNonNull(mView.getStarRatingView()).setVisibility(View.VISIBLE);
        } else {
            ((RatingBar) Objects.requireNonNull(mView.getStarRatingView())).setRating(nativeAd.getStarRating().floatValue());
            mView.getStarRatingView().setVisibility(View.VISIBLE);
            ((RatingBar) mView.getStarRatingView()).setProgressBackgroundTintList(ColorStateList.valueOf(Color.BLACK));
            ((RatingBar) mView.getStarRatingView()).setProgressTintList(ColorStateList.valueOf(Color.BLACK));
        }

        if (nativeAd.getAdvertiser() == null) {
            Objects.requireNonNull(mView.getAdvertiserView()).setVisibility(View.INVISIBLE);
        } else {
            ((TextView) Objects.requireNonNull(mView.getAdvertiserView())).setText(nativeAd.getAdvertiser());
            mView.getAdvertiserView().setVisibility(View.VISIBLE);
            ((TextView) mView.getAdvertiserView()).setTextColor(Color.BLACK);
        }

        // For MEDIUM this replaces the choices made above: the body and rating are shown even when
        // the ad lacks them, and the icon is hidden even when the ad has one.
        if (adType.equals(NativeAdType.MEDIUM)) {
            mView.getBodyView().setVisibility(View.VISIBLE);
            mView.getIconView().setVisibility(View.GONE);
            mView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Called after every asset view is registered and filled, so the ad is bound to a complete
        // view.
        mView.setNativeAd(nativeAd);

        // Clearing the card first means a repeated call replaces the previous ad instead of adding
        // a second one.
        cardView.removeAllViews();
        cardView.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
        cardView.addView(mView);
        cardView.setVisibility(View.VISIBLE);

        // After showing, the cached native ad is dropped and a fresh one is loaded. NativePrecacheLoadedListener
        // stores it on success and NativePrecacheFailedListener only logs a failure.
        preCacheNativeAd = null;
        String adID = activity.getString(R.string.ad_native);
        Log.e(TAG, "NativeAds: Building native precache");
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(activity, adID);

        adLoaderBuilder.forNativeAd(new NativePrecacheLoadedListener());
        adLoaderBuilder.withAdListener(new NativePrecacheFailedListener());
        adLoaderBuilder.withNativeAdOptions(new NativeAdOptions.Builder().build());
        AdLoader adLoader = adLoaderBuilder.build();

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // The load is not awaited; this method returns before the next native ad arrives.
        adLoader.loadAd(adRequestBuilder.build());
    }

    /**
     * Each path ends at the callback. Blocked ads, a failed load and a failed show all call
     * onAdClosed, and a dismissed ad posts the callback's runnable.
     */
    public static void loadAndShowInterstitialAd(Activity activity, AppInterfaces.InterstitialAdCallback interstitialAdCallback) {
        boolean isAdShowingAllowed = GoogleMobileAdsConsentManager.getInstance(activity).canRequestAds() && !Consts.IS_REMOVE_AD;
        // When ads may not be requested, or Consts.IS_REMOVE_AD is set, the callback fires at once
        // so the caller can go on without an ad.
        if (!isAdShowingAllowed) {
            interstitialAdCallback.onAdClosed();
            return;
        }
        // No cached ad is ready, so one is loaded now and shown as soon as it arrives.
        // showInterstitialAd then starts the next precache.
        if (preCacheInterstitialAd == null) {
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();
            InterstitialAd.load(activity, activity.getString(R.string.ad_inter), adRequest, new InterstitialAdLoadCallback() {
                public final void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.d(TAG, "Interstitial Ad: Ads Failed to Load : " + loadAdError);
                    interstitialAdCallback.onAdClosed();
                }

                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    AdUtils.showInterstitialAd(interstitialAd, interstitialAdCallback, activity);
                    Log.i(TAG, "Interstitial Ad: onAdLoaded First Time");
                }
            });
        } else {
            AdUtils.showInterstitialAd(preCacheInterstitialAd, interstitialAdCallback, activity);
        }
    }


    public static Handler getHandler() {
        return handler;
    }

    /**
     * ClearShowingAdCallback calls this after dismissal or show failure, which lets showInterstitialAdIfDue
     * show again.
     */
    public static void clearShowingAdFlag() {
        isShowingAd = false;
    }

    /**
     * Each loaded ad overwrites preCacheNativeAd, even if the previous one was never shown.
     */
    static class NativePrecacheLoadedListener implements NativeAd.OnNativeAdLoadedListener {

        public final void onNativeAdLoaded(NativeAd nativeAd) {
            AdUtils.preCacheNativeAd = nativeAd;
        }
    }

    /**
     * The activity field must be set before the load finishes, because onAdLoaded passes it to
     * showInterstitialAdIfDue. A failed load is only logged.
     */
    static class ShowIfDueLoadCallback extends InterstitialAdLoadCallback {
        public Activity activity;

        public final void onAdLoaded(InterstitialAd interstitialAd) {
            AdUtils.showInterstitialAdIfDue(interstitialAd, this.activity);
            Log.i(AdUtils.TAG, "Interstitial Ad: onAdLoaded First Time");
        }

        public final void onAdFailedToLoad(LoadAdError loadAdError) {
            Log.d(AdUtils.TAG, "Interstitial Ad: Ads Failed to Load : " + loadAdError);
        }
    }

    /**
     * Both ways an ad ends, dismissal and show failure, clear isShowingAd.
     * onAdShowedFullScreenContent leaves the flag set while the ad is on screen.
     */
    static class ClearShowingAdCallback extends FullScreenContentCallback {

        public void onAdDismissedFullScreenContent() {
            Log.d(AdUtils.TAG, "Interstitial Ad: Ad dismissed fullscreen content.");
            AdUtils.clearShowingAdFlag();
        }

        public void onAdFailedToShowFullScreenContent(AdError adError) {
            Log.e(AdUtils.TAG, "Interstitial Ad: Ad failed to show fullscreen content." + adError.getMessage());
            AdUtils.clearShowingAdFlag();
        }

        public void onAdShowedFullScreenContent() {
        }
    }
}
