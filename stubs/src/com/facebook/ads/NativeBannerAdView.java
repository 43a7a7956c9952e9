// Stand-in for the Audience Network SDK's NativeBannerAdView (an ad service is not rebuilt): render gives a
// placeholder view of the type's height.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class NativeBannerAdView {
    public enum Type {
        HEIGHT_100
    }

    /**
     * Ignores nativeBannerAd, whose content the SDK's render shows.
     */
    public static View render(Context context, NativeBannerAd nativeBannerAd, Type type) {
        return AdView.placeholder(new TextView(context), 100);
    }
}
