// Stand-in for the Google Mobile Ads SDK's LoadAdError (not served): the stand-in's loads never fail.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message, AdError cause) {
        super(code, message, cause);
    }
}
