/*
 * Holds one lazily made, process-wide instance with the screen size, a flag for whether the
 * interstitial was shown, and a native ad.
 */
package com.beldetra.utils;

import android.content.Context;

import com.beldetra.photoeditor.R;
import com.facebook.ads.NativeAd;

/**
 * Values shared by the screens for the life of the process.
 */
public class DataProvider {

    private static DataProvider instance;

    public int width, height;
    public boolean isInterstitialAdShown = false;
    private NativeAd nativeAd;

    public static DataProvider getInstance() {
        if (instance == null)
            instance = new DataProvider();
        return instance;
    }

    public void loadNativeAd(Context context) {
        nativeAd = new NativeAd(context, context.getString(R.string.facebook_native_id));
        nativeAd.loadAd();
    }

    /**
     * Returns null until loadNativeAd has been called.
     */
    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
