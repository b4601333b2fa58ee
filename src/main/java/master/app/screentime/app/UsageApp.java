/*
 * Sets up process-wide state when the application starts. It registers the application and its
 * context with AppContext, stores a default screen time mode in preferences when none is set, and
 * configures Firebase Remote Config and the two ad SDKs. Mobile Ads finishes in a callback that
 * sets AppContext's initialized flag, so that flag can still be false after onCreate returns. The
 * app-open ad manager is created only when AdConditions enables it.
 */
package master.app.screentime.app;

import android.app.Application;
import android.util.Log;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.List;
import java.util.Map;

import ads.AdsInitializer;

import app.AppContext;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;

import master.app.screentime.R;
import master.app.screentime.modules.ad.AppOpenManager;

import app.info.AdConditions;
import app.info.PrefsUtils;
import app.info.TimeUtilsKt;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;

public final class UsageApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The application and context must be attached before applyDefaultScreenTimeMode, which
        // reads preferences through AppContext.getAppContext().
        AppContext.setApplication(this);

        AppContext.setAppContext(getApplicationContext());

        applyDefaultScreenTimeMode();

        AdsInitializer.init(getApplicationContext());

        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Remote Config fetches are limited to at most one per 3600 seconds (one hour); until a
        // fetch completes, values come from the XML defaults set below.
        FirebaseRemoteConfigSettings configSettings =
                new FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(3600L)
                        .build();
        // Both calls return Tasks that are not awaited, so they take effect asynchronously while
        // onCreate continues.
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        AppContext.initApp();
        // In debug mode, Audience Network integration errors crash the app instead of only being
        // logged.
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);

        try {
            // Mobile Ads serves test ads to devices whose IDs are in this list.
            List<String> testDeviceIds = CollectionsKt.listOf("894D71E0F15A0A7A089F869434612BB2");
            RequestConfiguration configuration =
                    new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            MobileAds.setRequestConfiguration(configuration);
            // The lambda runs later, when initialization completes, so AppContext reports Mobile
            // Ads as ready only from then on.
            MobileAds.initialize(
                    this,
                    initializationStatus -> {
                        AppContext.setMobileAdsInitialized(true);
                        String TAG = "ad_test";
                        Log.d(TAG, "mobile ad initialize done.");
                        Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                        // Logs one line per adapter with its reported status.
                        for (String adapter : statusMap.keySet()) {
                            Object status = statusMap.get(adapter);
                            Log.d(TAG, adapter + " " + status);
                        }
                    });
        } catch (Exception e) {
            // Ad SDK setup errors are ignored
        }

        AudienceNetworkAds.initialize(this);

        if (AdConditions.isAppOpenAdEnabled()) {
            // The manager is built with this Application and is not kept in a field here.
            new AppOpenManager(this);
        }
    }


    // Chooses the initial screen time mode when none has been stored yet
    private void applyDefaultScreenTimeMode() {
        // A stored value of 0 means no mode has been chosen, and 0 is also the default when the
        // key is missing.
        int mode = ((Number) PrefsUtils.getPref(AppContext.getAppContext(), "screen_time_mode", 0)).intValue();
        if (mode != 0) {
            return;
        }
        // Example: a mode flag of 0 stores mode 1, and any other flag stores mode 2 with
        // IS_MODE_SWITCH_ENABLE set to true. Because a non-zero mode returns early above, the
        // choice is made once and later launches keep it.
        if (TimeUtilsKt.getModeFlag() == 0) {
            PrefsUtils.putPrefs(AppContext.getAppContext(),
                    TuplesKt.to("screen_time_mode", 1));
        } else {
            PrefsUtils.putPrefs(AppContext.getAppContext(),
                    TuplesKt.to("screen_time_mode", 2),
                    TuplesKt.to("IS_MODE_SWITCH_ENABLE", Boolean.TRUE));
        }
    }

}
