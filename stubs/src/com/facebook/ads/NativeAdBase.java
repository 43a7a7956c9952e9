// Stand-in for the Audience Network SDK's NativeAdBase (an ad service is not rebuilt): loads at once and answers
// its listener on the main thread.
package com.facebook.ads;

import android.content.Context;

public class NativeAdBase implements Ad {
    private NativeAdListener adListener;

    /**
     * Ignores placementId, which the SDK uses to request the ad.
     */
    NativeAdBase(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void destroy() {
        adListener = null;
    }

    @Override
    public void loadAd() {
        AdView.answer(this, adListener);
    }
}
