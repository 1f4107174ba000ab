/* Stand-in for the Google Mobile Ads SDK (see MobileAds). */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class LoadAdError extends AdError {
    /**
     * The SDK's constructor also needs domain, cause, response info.
     */
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** Loads never fill: the failure reaches the caller on the main thread, as the SDK's does. */
    public static void reportNoFill(Consumer<LoadAdError> onAdFailedToLoad) {
        new Handler(Looper.getMainLooper()).post(() -> onAdFailedToLoad.accept(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.")));
    }
}
