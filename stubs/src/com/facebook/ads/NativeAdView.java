// Stand-in for the Audience Network SDK's NativeAdView (an ad service is not rebuilt): render gives a placeholder
// view of the type's height.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class NativeAdView {
    public enum Type {
        HEIGHT_300
    }

    /**
     * Ignores nativeAd, whose content the SDK's render shows.
     */
    public static View render(Context context, NativeAd nativeAd, Type type) {
        return AdView.placeholder(new TextView(context), 300);
    }
}
