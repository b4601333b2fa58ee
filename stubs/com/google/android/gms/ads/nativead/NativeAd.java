// Stand-in for the Google Mobile Ads SDK's NativeAd (not served): a blank ad, every asset null.
package com.google.android.gms.ads.nativead;

public class NativeAd {
    public NativeAd() {
    }

    public String getHeadline() {
        return null;
    }

    public String getBody() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
