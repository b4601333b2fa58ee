/*
 * Decides whether ads may show, from the user's VIP level, persisted click and first-run
 * timestamps and remotely configured minute intervals. Timestamps are read from the shared
 * "settings" preferences through PrefsUtils. The remote config only provides the interval lengths,
 * which are converted to milliseconds with a factor of 60000.
 */
package app.info;

import android.content.Context;

import app.AppContext;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AdConditions {
    /**
     * Any level other than 2 counts as free, so this is always the opposite of
     * ViewUtils.isPremium.
     */
    public static final boolean isFreeUser() {
        return TimeUtilsKt.getVipLevel() != 2;
    }

    public static final boolean isAdClickCooldown() {
        Context appContext = AppContext.getAppContext();
        // A missing key reads as 0, so a user who never clicked sees a very large elapsed time and
        // is not cooling down.
        long lastClickTimestamp = ((Number) PrefsUtils.getPref(appContext, "last_click_ad_timestamp", 0L)).longValue();
        // A stored click time in the future is reset and still counts as cooling down
        if (lastClickTimestamp > System.currentTimeMillis()) {
            PrefsUtils.putPrefs(appContext, TuplesKt.to("last_click_ad_timestamp", Long.valueOf(System.currentTimeMillis())));
            return true;
        }
        long intervalMinutes = AppContext.getRemoteConfig().getLong("MASTER_AD_CLICK_INTERVAL_MINUTES");
        // For example, with an interval of 30 and a click 10 minutes ago, 600000 < 1800000 gives
        // true.
        return System.currentTimeMillis() - lastClickTimestamp < intervalMinutes * 60000;
    }

    public static final boolean isFirstRunDelayActive() {
        Context appContext = AppContext.getAppContext();
        // With no stored first-run time the default is now, so elapsed is about zero and any
        // positive delay counts as active; nothing is written here.
        long firstRunTimestamp = ((Number) PrefsUtils.getPref(appContext, "first_run_timestamp", Long.valueOf(System.currentTimeMillis()))).longValue();
        long delayMinutes = AppContext.getRemoteConfig().getLong("FIRST_AD_DELAY_MINUTE");
        return System.currentTimeMillis() - firstRunTimestamp < delayMinutes * 60000;
    }

    /**
     * App-open ads are for free users only.
     */
    public static final boolean isAppOpenAdEnabled() {
        return isFreeUser();
    }

    public static final boolean isTestAdId(String adId) {
        Intrinsics.checkNotNullParameter(adId, "adId");
        // The prefix match is case-sensitive.
        return StringsKt.startsWith(adId, "ca-app-pub-0000000000000000", false);
    }
}
