/*
 * A mutable holder for one app_free row. AppFreeDaoImpl binds its three fields into insert, update
 * and delete, and builds it back from cursor rows. The package name has no setter, and it is the
 * value that update and delete match rows by.
 */
package app.usage2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Row of app_free: extra time granted to one package from the lock screen. freeTime is in seconds,
 * counted from startTime (free_time_start_timestamp).
 */
public final class AppFreeTime {
    private int freeTime;
    private String packageName;
    private long startTime;

    public AppFreeTime(String packageName, int freeTime, long startTime) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        this.packageName = packageName;
        this.freeTime = freeTime;
        this.startTime = startTime;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final int getFreeTime() {
        return this.freeTime;
    }

    public final void setFreeTime(int freeTime) {
        this.freeTime = freeTime;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
