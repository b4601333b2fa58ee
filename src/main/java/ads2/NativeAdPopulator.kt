/*
 * Copies the native ad's headline, body and call-to-action into three TextViews found by id in
 * adView, then registers those same views as the ad's assets.
 */
package ads2

import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import master.app.screentime.R

/**
 * Fills the views of ad_unified with a loaded native ad and hands the ad to its view.
 */
object NativeAdPopulator {
    fun populate(nativeAd: NativeAd, adView: NativeAdView) {
        val headline = adView.findViewById<TextView>(R.id.ad_headline)
        val body = adView.findViewById<TextView>(R.id.ad_body)
        val callToAction = adView.findViewById<TextView>(R.id.ad_call_to_action)
        headline.text = nativeAd.headline
        body.text = nativeAd.body
        callToAction.text = nativeAd.callToAction
        adView.headlineView = headline
        adView.bodyView = body
        adView.callToActionView = callToAction
        // Called last, once every asset view is registered on adView.
        adView.setNativeAd(nativeAd)
    }
}
