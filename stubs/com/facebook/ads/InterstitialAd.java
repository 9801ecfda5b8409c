// Stand-in for the Facebook Audience Network SDK, which no registry here serves: no ad server is reached.
// loadAd() marks the ad loaded and calls onAdLoaded; show() uses the ad up and calls onInterstitialDisplayed.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = true;
        if (listener != null)
            listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    public boolean show() {
        if (!loaded)
            return false;
        loaded = false;
        if (listener != null)
            listener.onInterstitialDisplayed(this);
        return true;
    }
}
