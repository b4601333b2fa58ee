package ads2;

import android.os.SystemClock;

import java.util.ArrayList;

import app.AppContext;

import app.info.Logger;

/**
 * Manages sliding window ad load rate limiting to prevent excessive ad requests.
 * Tracks ad load timestamps and enforces configurable frequency limits.
 */
public final class AdLoadLimiter {

    public static final AdLoadLimiter INSTANCE = new AdLoadLimiter();

    private static final ArrayList<Long> loadTimestamps = new ArrayList<>();

    private AdLoadLimiter() {
    }

    /**
     * Checks whether ad load frequency exceeds the configured limit.
     *
     * Uses a sliding window over recent load timestamps: if the Nth-from-last
     * timestamp (where N = AD_CONTROL_COUNT) is still within the current interval
     * (AD_CONTROL_INTERVAL_MINUTE), the limit is exceeded.
     *
     * @return true if ad loading should be skipped
     */
    public final boolean isLoadLimited() {
        long intervalMs = AppContext.getRemoteConfig().getLong("AD_CONTROL_INTERVAL_MINUTE") * 60 * 1000L;
        int maxCount = (int) AppContext.getRemoteConfig().getLong("AD_CONTROL_COUNT");

        // With N = AD_CONTROL_COUNT this indexes the Nth-from-last recorded load. Fewer than N
        // loads never limit. For example, 5 loads with a count of 3 give index 2.
        int idx = loadTimestamps.size() - maxCount;

        if (idx < 0) {
            return false;
        }

        long lastTime = loadTimestamps.get(idx);
        long diff = SystemClock.elapsedRealtime() - lastTime;

        // Limited while that load is still inside the window. For example, with a 10-minute window
        // and the Nth-from-last load 4 minutes ago, loading is limited for 6 more minutes.
        if (diff < intervalMs) {
            Logger.logTagged("sprite_ad_manager", "--> " + (SystemClock.elapsedRealtime() - lastTime - intervalMs));
            return true;
        }

        return false;
    }

    /**
     * Records the current time as an ad load timestamp.
     */
    public final void recordLoad() {
        loadTimestamps.add(SystemClock.elapsedRealtime());
    }
}
