/*
 * Reads the app-open and native ad unit IDs from Remote Config on every call, with no caching, so
 * a config refresh takes effect on the next call. Callers go through the single shared INSTANCE
 * reader.
 */
package ads2;

import app.AppContext;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Centralized reader for AdMob ad unit IDs from Firebase Remote Config.
 * Each getter returns {@code null} when the remote config value is the sentinel "-".
 */
public final class AdUnitIds {

    /**
     * Built through the marker constructor because the no-argument constructor is private.
     */
    public static final AdUnitIdReader INSTANCE = new AdUnitIdReader(null);

    public static final class AdUnitIdReader {

        private AdUnitIdReader() {
        }

        /**
         * The marker argument is ignored and only delegates to the private constructor.
         */
        public AdUnitIdReader(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final String getAppOpenAdId() {
            String remoteConfigValue = AppContext.getRemoteConfig().getString("MASTER_APP_OPEN_AD_ID");
            Intrinsics.checkNotNullExpressionValue(remoteConfigValue, "firebaseRemoteConfig.get\u2026ts.MASTER_APP_OPEN_AD_ID)");
            // Only an exact "-" maps to null; every other string is returned unchanged.
            return Intrinsics.areEqual(remoteConfigValue, "-") ? null : remoteConfigValue;
        }

        public final String getNativeAdId() {
            String remoteConfigValue = AppContext.getRemoteConfig().getString("MASTER_NATIVE_AD_ID");
            Intrinsics.checkNotNullExpressionValue(remoteConfigValue, "firebaseRemoteConfig.get\u2026ants.MASTER_NATIVE_AD_ID)");
            return Intrinsics.areEqual(remoteConfigValue, "-") ? null : remoteConfigValue;
        }
    }
}
