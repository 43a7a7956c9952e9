// Stand-in for the Audience Network SDK's NativeAdListener (an ad service is not rebuilt).
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
