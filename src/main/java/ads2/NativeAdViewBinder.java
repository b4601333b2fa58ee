package ads2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import master.app.screentime.R;

/**
 * Binds native ad content (icon, headline, body, call-to-action, media)
 * to a view hierarchy and provides a click handler for Play Store navigation.
 */
public final class NativeAdViewBinder {

    private static final ads.AdImageLoader imageLoader = new ads.AdImageLoader();

    /**
     * Populates the given ad view with data from the supplied {@link ads.MasterAd}.
     *
     * @param masterAd the master ad data to display
     * @param nativeAdView the root view to bind content into
     */
    public static final void bindNativeAd(ads.MasterAd masterAd, View nativeAdView) {
        Intrinsics.checkNotNullParameter(masterAd, "nativeAd");
        Intrinsics.checkNotNullParameter(nativeAdView, "adView");

        // The passed view must contain all five IDs. Otherwise findViewById returns null and the
        // setText calls below throw.
        ImageView imageView = nativeAdView.findViewById(R.id.ad_app_icon);
        ImageView imageMedia = nativeAdView.findViewById(R.id.ad_media);
        TextView headlineTextView = nativeAdView.findViewById(R.id.ad_headline);
        TextView bodyTextView = nativeAdView.findViewById(R.id.ad_body);
        TextView callToActionTextView = nativeAdView.findViewById(R.id.ad_call_to_action);

        headlineTextView.setText(masterAd.getHeadline());
        bodyTextView.setText(masterAd.getBody());
        callToActionTextView.setText(masterAd.getCallToAction());

        // Load media content into ImageView objects.
        imageLoader.loadImage(masterAd.getIcon(), imageView);
        imageLoader.loadImage(masterAd.getMedia(), imageMedia);

        // The whole ad view is the click target. Binding again replaces the listener and the
        // captured ad.
        nativeAdView.setOnClickListener(v -> openStore(masterAd, nativeAdView, v));
    }

    private static final void openStore(ads.MasterAd masterAd, View nativeAdView, View v) {
        Intrinsics.checkNotNullParameter(masterAd, "$nativeAd");
        Intrinsics.checkNotNullParameter(nativeAdView, "$adView");

        String storeId = masterAd.getStoreId();

        try {
            // The Play Store app scheme is tried first, carrying the referrer.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + storeId + "&referrer=" + masterAd.getReferrer()));
            // NEW_TASK lets the intent start from a non-Activity context such as the view's.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            nativeAdView.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + storeId));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            nativeAdView.getContext().startActivity(intent);
        }

    }
}
