/*
 * Loads and shows a Google Mobile Ads app-open ad when the app comes back to the foreground. The
 * constructor stores the manager in a static field and subscribes to two sources: activity
 * callbacks, which keep currentActivity pointing at the last started or resumed activity, and the
 * process lifecycle, whose ON_START runs tryShowAd. tryShowAd shows the held ad only on
 * ScreenTimeMainActivity and only after a remote-config gap since the last show; otherwise it may
 * drop the ad and call loadAd. loadAd fills appOpenAd, loadTimestamp and requestTimestamp through
 * its asynchronous callback, and dismissing a shown ad starts the next load.
 */
package master.app.screentime.modules.ad;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import ads2.AdUnitIds;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import master.app.screentime.modules.main.ScreenTimeMainActivity;

import app.info.AdConditions;
import app.info.Analytics;
import app.info.Logger;
import app.info.PrefsUtils;

import app.AppContext;

import kotlin.TuplesKt;

import app.flags.AppOpenAdState;

public final class AppOpenManager
        implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    private static final String TAG = "app_open";
    // A loaded ad is only used within four hours of loading.
    private static final long FOUR_HOURS_MS = 14400000L;

    /**
     * Used both to register the activity callbacks and as the context for AppOpenAd.load.
     */
    private final Application application;
    /**
     * Ad ready to show. onAdLoaded sets it; it goes back to null after dismissal or when tryShowAd
     * finds it unusable.
     */
    private AppOpenAd appOpenAd;
    /**
     * elapsedRealtime of the request in flight, which loadAd uses to throttle. Both load callbacks
     * reset it to 0, so the next call can request at once unless the device booted less than the
     * interval ago.
     */
    private long requestTimestamp;
    /**
     * elapsedRealtime when the held ad arrived, read by isAdAvailable; loadAd sets it to -1 as
     * each request starts.
     */
    private long loadTimestamp;
    /**
     * onActivityDestroyed clears this for whichever activity is destroyed, even one other than the
     * held one.
     */
    private Activity currentActivity;

    /**
     * elapsedRealtime of the last show() call. It starts at 0, so the first gap check measures
     * time since boot.
     */
    private long lastShownTimestamp;

    /**
     * The manager UsageApp created; null while app-open ads are off.
     */
    private static AppOpenManager instance;

    /**
     * Assigning instance here is what lets attemptLoadAd reach this manager; the two registrations
     * route ON_START to start() and activity changes to the callbacks below.
     */
    public AppOpenManager(Application application) {
        this.application = application;
        instance = this;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Age is measured on elapsedRealtime, so wall-clock changes do not affect it. Example: an ad
     * loaded at 1,000,000 ms and checked at 15,400,000 ms is 14,400,000 ms old, which is not below
     * the limit, so it counts as expired.
     */
    private boolean isAdAvailable() {
        return appOpenAd != null && (SystemClock.elapsedRealtime() - loadTimestamp) < FOUR_HOURS_MS;
    }

    /**
     * Checks in order: free user, no click cooldown, a current activity, that activity being
     * ScreenTimeMainActivity, no ad showing with a fresh ad held, and the remote-config gap since
     * the last show. Any failed step ends the attempt, most of them with a log line.
     */
    private void tryShowAd() {
        if (!AdConditions.isFreeUser()) {
            return;
        }

        String message;
        if (AdConditions.isAdClickCooldown()) {
            message = "ad click delay";
        } else {

            Activity activity = currentActivity;
            // With no tracked activity, the attempt ends without logging.
            if (activity != null) {

                ComponentName componentName = activity.getComponentName();
                String className = componentName.getClassName();

                // The match is on the fully qualified class name, so any other activity counts as
                // a mismatch, including a subclass.
                String name = Reflection.getOrCreateKotlinClass(ScreenTimeMainActivity.class).getQualifiedName();
                if (Intrinsics.areEqual(className, name)) {
                    // onAdShowedFullScreenContent sets this flag and onAdDismissedFullScreenContent
                    // clears it. While the flag is set, or no fresh ad is held, the held ad is dropped and a new load is
                    // started instead of showing.
                    if (AppOpenAdState.isShowing() || !isAdAvailable()) {
                        Logger.logTagged(TAG, "Can not show ad.");
                        // The ad must be cleared first: loadAd returns early while isAdAvailable
                        // is true, so an ad still held would block the new request.
                        appOpenAd = null;
                        loadAd();
                        return;
                    } else {
                        // The gap is configured in minutes and compared in milliseconds. Example:
                        // a value of 5 gives 300,000 ms; if the ad was shown at 1,000,000 and the
                        // app reopens at 1,200,000, only 200,000 ms have passed, so it waits for a
                        // later start.
                        long intervalMinute = AppContext.getRemoteConfig().getLong("MASTER_APP_OPEN_INTERVAL_MINUTE");
                        if (SystemClock.elapsedRealtime() - lastShownTimestamp >= intervalMinute * 60 * 1000L) {
                            Logger.logTagged(TAG, "Will show ad.");
                            FullScreenContentCallback callback = new FullScreenContentCallback() {
                                @Override
                                public void onAdClicked() {
                                    super.onAdClicked();
                                    // Stores wall-clock time under last_click_ad_timestamp, not
                                    // elapsedRealtime.
                                    PrefsUtils.putPrefs(
                                            AppContext.getAppContext(),
                                            TuplesKt.to(
                                                    "last_click_ad_timestamp",
                                                    System.currentTimeMillis()
                                            )
                                    );
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Clearing before loadAd is needed for the same reason as in
                                    // the can-not-show path, so the next ad is requested as soon
                                    // as this one closes.
                                    appOpenAd = null;
                                    AppOpenAdState.setShowing(false);
                                    loadAd();
                                }

                                // Nothing is reset here. The ad stays held and the showing flag
                                // stays unset, so a later start can try it again while it is still
                                // fresh.
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError error) {
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    AppOpenAdState.setShowing(true);
                                }
                            };

                            Intrinsics.checkNotNull(appOpenAd);
                            appOpenAd.setFullScreenContentCallback(callback);
                            Intrinsics.checkNotNull(appOpenAd);
                            appOpenAd.show(activity);
                            // Recorded when show() is called rather than when the showed callback
                            // fires, so the gap starts even if showing fails.
                            this.lastShownTimestamp = SystemClock.elapsedRealtime();
                            return;
                        } else {
                            message = "less than 5 minutes, so we wait for next open.";
                        }
                    }
                } else {
                    message = Intrinsics.stringPlus("activity not match, don't show ", className);
                }
            } else {
                return;
            }
        }

        Logger.logTagged(TAG, message);
    }

    /**
     * Driven by the process lifecycle, so it runs when the app as a whole comes to the foreground,
     * not on each switch between its activities.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void start() {
        tryShowAd();
    }

    /** Requests an ad through the app's manager, if there is one. */
    public static void attemptLoadAd() {
        // Does nothing until a manager has been constructed.
        if (instance != null) {
            instance.loadAd();
        }
    }

    /** Request an ad. */
    public final void loadAd() {
        Logger.logTagged(TAG, "fetchAd");
        // The guards run in order: a fresh ad is already held, the user is not free, the first-run
        // delay is active, or the click cooldown is active. Each one returns early with only a log
        // line.
        if (isAdAvailable()) {
            Logger.logTagged(TAG, "ad is avaialble");
            return;
        }

        if (!AdConditions.isFreeUser()) {
            Logger.logTagged(TAG, "can't show ad!!!");
            return;
        }

        if (AdConditions.isFirstRunDelayActive()) {
            Logger.logTagged(TAG, "ad delay");
            return;
        }

        if (AdConditions.isAdClickCooldown()) {
            Logger.logTagged(TAG, "ad click delay");
            return;
        }

        AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Intrinsics.checkNotNullParameter(error, "error");
                super.onAdFailedToLoad(error);
                AdError cause = error.getCause();
                Logger.logTagged(TAG, Intrinsics.stringPlus("onAppOpenAdFailedToLoad ", cause == null ? null : cause.getMessage()));
                // Resetting here keeps a failed load from leaving the throttle waiting on a
                // request that has already ended.
                requestTimestamp = 0;
                Analytics.Companion.logEvent("load_app_open_ad_failed");
            }

            @Override
            public void onAdLoaded(AppOpenAd ad) {
                Intrinsics.checkNotNullParameter(ad, "ad");
                super.onAdLoaded(ad);

                appOpenAd = ad;
                // Storing the ad and its time together makes the four-hour window in isAdAvailable
                // start at this moment.
                loadTimestamp = SystemClock.elapsedRealtime();
                Logger.logTagged(TAG, Intrinsics.stringPlus("onAppOpenAdLoaded ", ad));
                requestTimestamp = 0;
                Analytics.Companion.logEvent("load_app_open_ad_success");
            }
        };

        Logger.logTagged(TAG, "do fetch");
        long intervalSeconds = AppContext.getRemoteConfig().getLong("APP_OPEN_AD_INTERVAL_SECOND");
        // A request goes out only when the configured interval has passed since requestTimestamp.
        // Example: a value of 30 gives 30,000 ms; with a request at 100,000 and a call at 110,000,
        // only 10,000 ms have elapsed, so it just logs.
        if (SystemClock.elapsedRealtime() - requestTimestamp < intervalSeconds * 1000L) {
            Logger.logTagged(TAG, "load ad frequency too high, waiting for the ad load finished. " + (intervalSeconds * 1000L) + " - (" + (SystemClock.elapsedRealtime() - requestTimestamp) + ")");
        } else {
            String appOpenAdUnitId = AdUnitIds.INSTANCE.getAppOpenAdId();
            // Without an ad unit id nothing is requested and requestTimestamp is left unchanged.
            if (appOpenAdUnitId == null) {
                Logger.logTagged(TAG, "app open ad id is null");
            } else {
                Analytics.Companion.logEvent("load_app_open_ad");
                loadTimestamp = -1;
                // Set before the load so that calls arriving while the request is in flight hit
                // the throttle above.
                requestTimestamp = SystemClock.elapsedRealtime();

                // The load is asynchronous; its outcome arrives on loadCallback.
                AppOpenAd.load(
                        application,
                        appOpenAdUnitId,
                        new AdManagerAdRequest.Builder().build(),
                        1,
                        loadCallback);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        currentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        // Set on both start and resume, so the field follows the activity that came forward most
        // recently.
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }
}
