/* Stand-in for the Google Mobile Ads SDK (see MobileAds): a banner view that never fills. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad fills, so the banner stays empty. */
    public void loadAd(AdRequest adRequest) {
    }
}
