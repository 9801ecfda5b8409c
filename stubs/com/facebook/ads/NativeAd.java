// Stand-in for the Facebook Audience Network SDK, which no registry here serves: no ad server is reached.
// loadAd() marks the ad loaded.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {

    private boolean loaded;

    public NativeAd(Context context, String placementId) {
    }

    public void loadAd() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }
}
