/*
 * Holds one time budget shared by a set of package or category keys, and recomputes the time left
 * from a usage map. The budget and key set are fixed at construction. Callers then pass fresh
 * usage totals to updateUsage before reading getRemainingTime or isExhausted, because both of
 * those only read the last computed value.
 */
package app.screentime.lock;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;

public final class AppLimitQuota {
    private final String appLimitId;
    private final int duration;
    private final HashSet<String> packageOrCategorySet;
    /**
     * Stays 0 until updateUsage first runs, so a newly built quota already reports itself
     * exhausted.
     */
    private int remainingTime;

    public AppLimitQuota(String appLimitId, int duration, HashSet<String> packageOrCategorySet) {
        this.appLimitId = appLimitId;
        this.duration = duration;
        this.packageOrCategorySet = packageOrCategorySet;
    }

    public final HashSet<String> getPackageOrCategorySet() {
        return packageOrCategorySet;
    }

    public final int getRemainingTime() {
        return remainingTime;
    }

    /**
     * Negative values count as exhausted too, since usage above the budget drives remainingTime
     * below zero.
     */
    public final boolean isExhausted() {
        return remainingTime <= 0;
    }

    public final void updateUsage(Map<String, Integer> usageMap) {
        Intrinsics.checkNotNullParameter(usageMap, "usageMap");
        // Adds up the usage of every key in the set, and a key missing from the map counts as 0.
        // For example, duration 3600 with keys {a, b} and map {a=1000} gives 3600 - 1000 = 2600.
        Iterable packages = this.packageOrCategorySet;
        Collection usages = new ArrayList(CollectionsKt.collectionSizeOrDefault(packages, 10));
        for (String packageName : (Iterable<String>)packages) {
            Integer usage = usageMap.get(packageName);
            if (usage == null) {
                usage = 0;
            }
            usages.add(usage);
        }
        int totalUsage = CollectionsKt.sumOfInt(usages);
        remainingTime = duration - totalUsage;
    }

    /**
     * Compares only the three constructor values and leaves remainingTime out, and hashCode does
     * the same, so two quotas at different progress still count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AppLimitQuota)) {
            return false;
        }
        AppLimitQuota other = (AppLimitQuota) o;
        if (!Intrinsics.areEqual(appLimitId, other.appLimitId)) {
            return false;
        }
        if (duration != other.duration) {
            return false;
        }
        if (!Intrinsics.areEqual(packageOrCategorySet, other.packageOrCategorySet)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return (appLimitId.hashCode() * 31 + duration) * 31 + packageOrCategorySet.hashCode();
    }

    @Override
    public String toString() {
        return "AppLimitQuota(appLimitId=" + appLimitId + ", duration=" + duration + ", packageOrCategorySet=" + packageOrCategorySet + ")";
    }
}
