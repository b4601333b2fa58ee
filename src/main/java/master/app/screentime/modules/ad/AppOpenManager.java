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

import i6.Intrinsics;
import i6.Reflection;

import l2.AdError;
import l2.FullScreenContentCallback;
import l2.LoadAdError;

import master.app.screentime.modules.main.ScreenTimeMainActivity;

import n2.AppOpenAd;

import app.info.AdConditions;
import app.info.Analytics;
import app.info.Logger;
import app.info.PrefsUtils;

import app.AppContext;

import w5.TuplesKt;

import app.flags.FeatureFlag;

/**
 * Shows an app-open ad when the app returns to the foreground, and keeps at most one loaded ad. It
 * registers for activity callbacks to know the current activity.
 */
public final class AppOpenManager
        implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    private static final String TAG = "app_open";
    // A loaded ad is only used within four hours of loading.
    private static final long FOUR_HOURS_MS = 14400000L;

    private final Application application;
    private AppOpenAd appOpenAd;
    private long requestTimestamp;
    private long loadTimestamp;
    private Activity currentActivity;

    private long lastShownTimestamp;

    public AppOpenManager(Application application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        // Registers for process lifecycle events, so start() runs when the whole app comes to the
        // foreground rather than on each activity start.
        ProcessLifecycleOwner.k().a().a(this);
    }

    private boolean isAdAvailable() {
        // An ad counts as usable only while it is held and fewer than FOUR_HOURS_MS have passed
        // since loadTimestamp. elapsedRealtime is used so clock changes do not affect the age.
        return appOpenAd != null && (SystemClock.elapsedRealtime() - loadTimestamp) < FOUR_HOURS_MS;
    }

    /**
     * Shows the ad only to free users, outside the click cooldown, and only when the current
     * activity is ScreenTimeMainActivity. Every other case returns early, and most of them log
     * why.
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
            if (activity != null) {

                ComponentName componentName = activity.getComponentName();
                String className = componentName.getClassName();

                String name = Reflection.a(ScreenTimeMainActivity.class).a();
                if (Intrinsics.a(className, name)) {
                    // e() of the show callback sets this flag and b() clears it. While the flag is
                    // set, or no fresh ad is held, the held ad is dropped and a new load is
                    // started instead of showing.
                    if (FeatureFlag.getEnabled() || !isAdAvailable()) {
                        Logger.logTagged(TAG, "Can not show ad.");
                        // Clearing the ad makes isAdAvailable() false, so loadAd() below actually
                        // sends a request.
                        appOpenAd = null;
                        loadAd();
                        return;
                    } else {
                        long intervalMinute = AppContext.getRemoteConfig().getLong("MASTER_APP_OPEN_INTERVAL_MINUTE");
                        // The interval comes from remote config in minutes. For example, 5 gives
                        // 300000 ms. lastShownTimestamp starts at 0, so the first check passes
                        // once the device has been up longer than the interval.
                        if (SystemClock.elapsedRealtime() - lastShownTimestamp >= intervalMinute * 60 * 1000L) {
                            Logger.logTagged(TAG, "Will show ad.");
                            FullScreenContentCallback callback = new FullScreenContentCallback() {
                                @Override
                                public void a() {
                                    super.a();
                                    // Stores wall-clock time rather than elapsedRealtime, so the
                                    // value stays comparable across reboots.
                                    PrefsUtils.putPrefs(
                                            AppContext.getAppContext(),
                                            TuplesKt.a(
                                                    "last_click_ad_timestamp",
                                                    System.currentTimeMillis()
                                            )
                                    );
                                }

                                @Override
                                public void b() {
                                    // A shown ad is used once. It is discarded, the flag is
                                    // cleared and a replacement load starts.
                                    appOpenAd = null;
                                    FeatureFlag.setEnabled(false);
                                    loadAd();
                                }

                                @Override
                                public void c(AdError error) {
                                }

                                @Override
                                public void e() {
                                    FeatureFlag.setEnabled(true);
                                }
                            };

                            Intrinsics.c(appOpenAd);
                            appOpenAd.b(callback);
                            Intrinsics.c(appOpenAd);
                            appOpenAd.c(activity);
                            // Stamped right after showing, so the next foreground within the
                            // interval is skipped.
                            this.lastShownTimestamp = SystemClock.elapsedRealtime();
                            return;
                        } else {
                            message = "less than 5 minutes, so we wait for next open.";
                        }
                    }
                } else {
                    message = Intrinsics.k("activity not match, don't show ", className);
                }
            } else {
                // With no started or resumed activity, nothing is shown or logged.
                return;
            }
        }

        Logger.logTagged(TAG, message);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void start() {
        tryShowAd();
    }

    /** Request an ad. */
    public final void loadAd() {
        Logger.logTagged(TAG, "fetchAd");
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
            public void a(LoadAdError error) {
                Intrinsics.e(error, "error");
                super.a(error);
                AdError cause = error.a();
                Logger.logTagged(TAG, Intrinsics.k("onAppOpenAdFailedToLoad ", cause == null ? null : cause.d()));
                // Resetting to 0 lifts the request throttle, so a later loadAd() may retry at
                // once.
                requestTimestamp = 0;
                Analytics.INSTANCE.logEvent("load_app_open_ad_failed");
            }

            @Override
            public void b(AppOpenAd ad) {
                Intrinsics.e(ad, "ad");
                super.b(ad);

                appOpenAd = ad;
                loadTimestamp = SystemClock.elapsedRealtime();
                Logger.logTagged(TAG, Intrinsics.k("onAppOpenAdLoaded ", ad));
                // Also reset on success, so the throttle only covers the time a request is in
                // flight.
                requestTimestamp = 0;
                Analytics.INSTANCE.logEvent("load_app_open_ad_success");
            }
        };

        Logger.logTagged(TAG, "do fetch");
        long seconds2 = AppContext.getRemoteConfig().getLong("APP_OPEN_AD_INTERVAL_SECOND");
        // Skips a new request while one started less than APP_OPEN_AD_INTERVAL_SECOND ago. For
        // example, 30 blocks for 30000 ms after requestTimestamp. Once requestTimestamp is 0, the
        // check passes whenever elapsedRealtime exceeds the interval.
        if (SystemClock.elapsedRealtime() - requestTimestamp < seconds2 * 1000L) {
            Logger.logTagged(TAG, "load ad frequency too high, waiting for the ad load finished. " + (seconds2 * 1000L) + " - (" + (SystemClock.elapsedRealtime() - requestTimestamp) + ")");
        } else {
            String appOpenAdUnitId = AdUnitIds.INSTANCE.getAppOpenAdUnitId();
            if (appOpenAdUnitId == null) {
                Logger.logTagged(TAG, "app open ad id is null");
            } else {
                Analytics.INSTANCE.logEvent("load_app_open_ad");
                // loadTimestamp stays -1 until the success callback stamps the real load time.
                loadTimestamp = -1;
                requestTimestamp = SystemClock.elapsedRealtime();

                AppOpenAd.a(
                        application,
                        appOpenAdUnitId,
                        new m2.a_2.a_3().c(),
                        1,
                        loadCallback);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.e(activity, "activity");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.e(activity, "activity");
        // Clears the current activity whichever activity was destroyed.
        currentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.e(activity, "activity");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.e(activity, "activity");

        // Resumed and started both record the latest activity, which tryShowAd() uses for the
        // class check and as the host for showing.
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Intrinsics.e(activity, "activity");
        Intrinsics.e(bundle, "bundle");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.e(activity, "activity");

        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.e(activity, "activity");
    }
}
