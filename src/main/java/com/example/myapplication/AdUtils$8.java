package com.example.myapplication;

import android.util.Log;

/**
 * Clears isShowingAd on dismissal and on show failure, so the next due call can show again.
 */
class AdUtils$8 extends j4.i_2 {

    public void a() {
        Log.d(AdUtils.TAG, "Interstitial Ad: Ad dismissed fullscreen content.");
        AdUtils.clearShowingAdFlag();
    }

    public void b(j4.a_2 adError) {
        Log.e(AdUtils.TAG, "Interstitial Ad: Ad failed to show fullscreen content." + adError.b);
        AdUtils.clearShowingAdFlag();
    }

    public void c() {
    }
}
