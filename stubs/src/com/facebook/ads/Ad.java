// Stand-in for the Audience Network SDK's Ad (served by no registry here; an ad service is not rebuilt).
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();
}
