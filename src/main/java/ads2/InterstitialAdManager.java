/*
 * Holds at most one preloaded interstitial in static state. loadAd passes it through a chain of
 * gates before requesting an ad, and showAd passes it through the frequency gate before showing
 * it. The public load and show pairs differ only in which Remote Config flag enables them.
 * InterstitialLoadCallback stores the loaded ad or clears state on failure, and
 * InterstitialContentCallback drops the stored ad once it is on screen. lastShowTime drives the
 * frequency limit for both loading and showing. Showing never starts a load, so callers must load
 * ahead of time.
 */
package ads2;

import android.app.Activity;
import android.os.SystemClock;

import app.AppContext;
import app.info.AdConditions;
import app.info.Analytics;
import app.info.Logger;
import app.info.PrefsUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Preloads {@link InterstitialAd} interstitial ads and shows them at
 * appropriate points in the app flow.
 * Supports two display modes:
 * <ul>
 *   <li><b>Ad-limit mode</b> — controlled by {@code MASTER_INTERSTITIAL_AD_ENABLE}</li>
 *   <li><b>Switch mode</b> — controlled by {@code MASTER_SWITCH_INTERSTITIAL_AD_ENABLE}</li>
 * </ul>
 * Only one ad is preloaded at a time.
 */
public final class InterstitialAdManager {

    public static final InterstitialAdManager INSTANCE = new InterstitialAdManager();

    /**
     * The single preloaded ad. It is non-null only between a successful load and the moment it is
     * shown.
     */
    private static InterstitialAd interstitialAd;

    /**
     * Raw flag. Read it through isLoading(), which also ignores a load that has been pending too
     * long.
     */
    private static boolean isLoading;

    /**
     * Set only when loading becomes true; the two-minute staleness check in isLoading() measures
     * from it.
     */
    private static long loadStartTime;

    /**
     * A value of -1 means no ad has been shown since process start, so the frequency limit is off.
     */
    private static long lastShowTime = -1L;

    private InterstitialAdManager() {
    }

    /**
     * Callback for interstitial ad load results.
     */
    public static final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
        /**
         * Clears both the ad and the loading flag so the next loadAd call can retry at once.
         */
        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            Intrinsics.checkNotNullParameter(adError, "adError");
            Logger.logTagged("interstitial", adError.getMessage());
            INSTANCE.setInterstitialAd(null);
            INSTANCE.setLoading(false);
        }

        /**
         * setLoadedAd attaches the content callback before the loading flag is cleared.
         */
        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            Intrinsics.checkNotNullParameter(interstitialAd, "interstitialAd");
            Logger.logTagged("interstitial", "onAdLoaded");
            INSTANCE.setLoadedAd(interstitialAd);
            INSTANCE.setLoading(false);
        }
    }

    /**
     * Full-screen content callback that tracks interstitial ad interaction events.
     */
    public static final class InterstitialContentCallback extends FullScreenContentCallback {
        @Override
        public void onAdClicked() {
            super.onAdClicked();
            // Stores wall-clock time in preferences, which AdConditions.isAdClickCooldown is
            // assumed to read when gating later loads.
            PrefsUtils.putPrefs(AppContext.getAppContext(),
                    TuplesKt.to("last_click_ad_timestamp", System.currentTimeMillis()));
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            Logger.logTagged("interstitial", "Ad was dismissed.");
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            Logger.logTagged("interstitial", "Ad failed to show.");
        }

        @Override
        public void onAdShowedFullScreenContent() {
            Logger.logTagged("interstitial", "Ad showed fullscreen content.");
            // Clearing on show, not on dismiss, lets a new ad load while this one is still on
            // screen.
            INSTANCE.setInterstitialAd(null);
        }
    }

    /**
     * Uses elapsedRealtime, so device clock changes do not affect it. For example, with an
     * interval of 60 seconds (60000 ms) and the last show 30000 ms ago, 30000 < 60000 gives true.
     */
    private static boolean isFrequencyLimited() {
        if (lastShowTime == -1L) {
            return false;
        }

        long intervalMs = AppContext.getRemoteConfig().getLong("MASTER_INTERSTITIAL_AD_INTERVAL_SEC") * 1000L;

        if (SystemClock.elapsedRealtime() - lastShowTime < intervalMs) {
            Logger.logTagged("interstitial", "[isInterstitialAdFrequencyLimit] <" + (SystemClock.elapsedRealtime() - lastShowTime) / (60 * 1000) + "> <" + intervalMs / (60 * 1000) + ">");
            return true;
        }

        return false;
    }

    /**
     * Gates run from cheapest to most specific, and the first failing gate returns. The frequency
     * check also blocks loading, not just showing, during the interval after a show.
     */
    private static void loadAd() {
        if (interstitialAd != null) {
            Logger.logTagged("interstitial", "[loadAd] ad already exist, return");
            return;
        }

        if (!AdConditions.isFreeUser()) {
            Logger.logTagged("interstitial", "[loadAd] can't show ad, return");
            return;
        }

        if (AdConditions.isFirstRunDelayActive()) {
            Logger.logTagged("interstitial", "[loadAd] Ad should delay, return");
            return;
        }

        if (AdConditions.isAdClickCooldown()) {
            Logger.logTagged("interstitial", "[loadAd] ad click delay, return");
            return;
        }

        String adId = AppContext.getRemoteConfig().getString("MASTER_INTERSTITIAL_AD_ID");
        Intrinsics.checkNotNullExpressionValue(adId, "firebaseRemoteConfig.get\u2026ASTER_INTERSTITIAL_AD_ID)");

        if (!AdConditions.isTestAdId(adId)) {
            Logger.logTagged("interstitial", "[loadAd] interstitial ad id not valid, return");
            return;
        }

        if (isFrequencyLimited()) {
            Logger.logTagged("interstitial", "[loadAd] frequency limit, return");
            return;
        }

        // Comes after all other gates, so a blocked request never marks loading.
        if (isLoading()) {
            Logger.logTagged("interstitial", "ad is loading. return");
            return;
        }

        // Set before InterstitialAd.load so a second call arriving before the callback is rejected
        // by the check above.
        setLoading(true);
        Logger.logTagged("interstitial", "[loadAd] now is loading " + isLoading());

        AdRequest request = new AdRequest.Builder().build();
        Logger.logTagged("interstitial", "try to load ad.");

        // The result arrives asynchronously on InterstitialLoadCallback, which alone clears the
        // loading flag.
        InterstitialAd.load(
                AppContext.getAppContext(),
                adId,
                request,
                new InterstitialLoadCallback()
        );
    }

    private static void recordShowTime() {
        lastShowTime = SystemClock.elapsedRealtime();
    }

    private static void setInterstitialAd(InterstitialAd ad) {
        interstitialAd = ad;
    }

    /**
     * Clearing does not reset loadStartTime; it is only read while the flag is true.
     */
    private static void setLoading(boolean loading) {
        isLoading = loading;

        if (loading) {
            loadStartTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * If the limit applies, the preloaded ad stays stored and can be shown on a later call.
     */
    private static void showAd(Activity activity) {
        if (isFrequencyLimited()) {
            Logger.logTagged("interstitial", "[showAd] frequency limit, return");
            Analytics.Companion.logEvent("INTERSTITIAL_FREQUENCY_LIMIT");
            return;
        }

        Logger.logTagged("interstitial", "[showAd] interstitialAd is valid " + (interstitialAd != null));
        Analytics.Companion.logEvent("INTERSTITIAL_DO_SHOW_TRY");

        if (interstitialAd != null) {
            Logger.logTagged("interstitial", "[showAd] do show interstitial ad.");

            // The field is copied to a local, shown, then cleared here as well as in
            // onAdShowedFullScreenContent. This prevents the same ad from being shown twice if the
            // callback is late.
            InterstitialAd interstitialAdLocal = interstitialAd;
            
            if (interstitialAdLocal != null) {
                interstitialAdLocal.show(activity);
            }

            interstitialAd = null;

            Analytics.Companion.logEvent("INTERSTITIAL_SHOW_WITH_AD");
            // Recorded when show is called, not when the callback confirms display, so the
            // interval starts even if showing then fails.
            recordShowTime();
        } else {
            Analytics.Companion.logEvent("INTERSTITIAL_SHOW_WITH_NO_AD");
        }
    }

    /**
     * Returns true if an interstitial ad is currently being loaded.
     */
    public static boolean isLoading() {
        // A load is treated as stale after 120000 ms. For example, loading set at t=0 and checked
        // at t=150000 gives 150000 < 120000, which is false, so loadAd may start a new request
        // even though no callback has arrived.
        return isLoading && SystemClock.elapsedRealtime() - loadStartTime < 2 * 60 * 1000L;
    }

    /**
     * Loads an interstitial ad only when the ad-limit mode is enabled.
     */
    public static void loadAdWithAddLimit() {
        // The flag is read on each call, so a Remote Config change applies without a restart.
        if (!AppContext.getRemoteConfig().getBoolean("MASTER_INTERSTITIAL_AD_ENABLE")) {
            Logger.logTagged("interstitial", "[loadAdWithAddLimit] isInterstitialAdEnable false, return");
            return;
        }

        loadAd();
    }

    /**
     * Loads an interstitial ad only when the switch mode is enabled.
     */
    public static void loadAdWithSwitchMode() {
        if (!AppContext.getRemoteConfig().getBoolean("MASTER_SWITCH_INTERSTITIAL_AD_ENABLE")) {
            Logger.logTagged("interstitial", "[loadAdWithSwitchMode] isInterstitialAdEnable false, return");
            return;
        }

        loadAd();
    }

    /**
     * Stores a pre-loaded ad and sets up its full-screen content callback.
     */
    public static void setLoadedAd(InterstitialAd loadedAd) {
        // Any previously stored ad is replaced without being shown.
        Intrinsics.checkNotNullParameter(loadedAd, "_interstitialAd");
        interstitialAd = loadedAd;

        if (loadedAd != null) {
            loadedAd.setFullScreenContentCallback(new InterstitialContentCallback());
        }
    }

    /**
     * Shows the preloaded interstitial ad if ad-limit mode is enabled and
     * frequency limit has not been exceeded.
     *
     * @param activity the Activity context used to render the ad
     */
    public static void showAdWithAddLimit(Activity activity) {
        // The two show entry points log the same INTERSTITIAL_NOT_ENABLE event, so analytics
        // cannot tell which mode was disabled.
        Intrinsics.checkNotNullParameter(activity, "activity");

        if (!AppContext.getRemoteConfig().getBoolean("MASTER_INTERSTITIAL_AD_ENABLE")) {
            Logger.logTagged("interstitial", "[showAdWithAddLimit] isInterstitialAdEnable false, return");
            Analytics.Companion.logEvent("INTERSTITIAL_NOT_ENABLE");
            return;
        }

        showAd(activity);
    }

    /**
     * Shows the preloaded interstitial ad if switch mode is enabled and
     * frequency limit has not been exceeded.
     *
     * @param activity the Activity context used to render the ad
     */
    public static void showAdWithSwitchMode(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        if (!AppContext.getRemoteConfig().getBoolean("MASTER_SWITCH_INTERSTITIAL_AD_ENABLE")) {
            Logger.logTagged("interstitial", "[showAdWithSwitchMode] isInterstitialAdEnable false, return");
            Analytics.Companion.logEvent("INTERSTITIAL_NOT_ENABLE");
            return;
        }

        showAd(activity);
    }
}
