// Stand-in for the Google Mobile Ads SDK's AdapterStatus (not served): the stand-in has no adapters.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
}
