// Stand-in for the Google Mobile Ads SDK's MediaContent (not served): a blank ad has none.
package com.google.android.gms.ads;

public interface MediaContent {
}
