/*
 * Tracks the foreground app from UsageStatsManager events, reading on each call only the window
 * since the previous query. Two static fields carry state between calls. The last query time
 * bounds the next window, and the cached package survives windows that hold no foreground event.
 */
package app.info;

import android.app.usage.UsageEvents;
import android.content.Context;

/**
 * The app in the foreground, from the system's usage events.
 */
public final class UsageAccessUtils {
    private static String lastForegroundPackage;
    private static long lastQueryTime;

    private UsageAccessUtils() {
    }

    /**
     * Reads the events since the previous call (the last day on the first) and returns the package
     * of the latest activity to resume, or the previous answer when none resumed since.
     */
    public static synchronized String getForegroundPackage(Context context) {
        long now = System.currentTimeMillis();
        // A lastQueryTime of 0 marks the first call.
        long since = lastQueryTime == 0L ? now - 86400000L : lastQueryTime;
        UsageEvents events = TimeUtilsKt.getUsageStatsManager(context).queryEvents(since, now);
        UsageEvents.Event event = new UsageEvents.Event();
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            // Events arrive in time order, so the last match wins. Other event types are skipped.
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                lastForegroundPackage = event.getPackageName();
            }
        }
        // Stored after the loop, so the next window starts at this call's now and windows do not
        // overlap beyond that shared endpoint.
        lastQueryTime = now;
        return lastForegroundPackage;
    }

    /**
     * The answer of the latest getForegroundPackage call, without reading events.
     */
    public static String getLastForegroundPackage() {
        return lastForegroundPackage;
    }
}
