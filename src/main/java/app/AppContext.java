/*
 * Keeps process-wide static references to the application and its context, handed in through the
 * setters and read back through getters that null-check them, and on initApp records first-run
 * values in preferences. setAppContext has to run before initApp or getAppContext, which otherwise
 * fails its null check.
 */
package app;

import android.app.Application;
import android.content.Context;

import app.info.PrefsUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

import screentime.model.ScreenTimeEntry;

public final class AppContext {

	public static void initApp() {
		initFirstRun();
	}

	public static void setApplication(Application app) {
		application = app;
	}

	public static void setAppContext(Context ctx) {
		appContext = ctx;
	}

	public static Context getAppContext() {
		Context local = appContext;
		Intrinsics.checkNotNull(local);
		return local;
	}

	public static Application getApplication() {
		Application local = application;
		Intrinsics.checkNotNull(local);
		return application;
	}

	public static FirebaseRemoteConfig getRemoteConfig() {
		return FirebaseRemoteConfig.getInstance();
	}

	public static ScreenTimeEntry getPreferences() {
		return preferences;
	}

	public static void setDebugMode(boolean debugMode) {
	}

	public static void setMobileAdsInitialized(boolean initialized) {
		mobileAdsInitialized = initialized;
	}

	private static void initFirstRun() {
		Number firstRunVersion = (Number) PrefsUtils
				.getPref(getAppContext(), "first_run_app_version", Integer.valueOf(0));
		// Zero is the default passed to the read, so it means the key was never stored; the
		// version is written once and later launches leave it alone.
		if (firstRunVersion.intValue() == 0) {
			PrefsUtils.putPrefs(getAppContext(), TuplesKt.to("first_run_app_version", Integer.valueOf(330106)));
			String keyPrefix = "user_rate_shown_today_";
			String dateOnly = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
			Intrinsics.stringPlus(keyPrefix, dateOnly);
		}
		Number firstRunTimestamp = (Number) PrefsUtils
				.getPref(getAppContext(), "first_run_timestamp", Long.valueOf(0L));
		// A nonzero timestamp not later than now is kept; zero or a future time, such as one saved
		// before the clock was set back, is overwritten with the current time.
		if (firstRunTimestamp.longValue() != 0 && firstRunTimestamp.longValue() <= System.currentTimeMillis()) {
			return;
		}
		PrefsUtils.putPrefs(getAppContext(), TuplesKt.to("first_run_timestamp", Long.valueOf(System.currentTimeMillis())));
	}

	public static Application application;
	public static Context appContext;
	private static ScreenTimeEntry preferences;
	private static boolean mobileAdsInitialized;
}
