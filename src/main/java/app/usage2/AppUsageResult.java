/*
 * Record of one app usage entry: an id, the package, a start time, a duration and optional
 * category text, with value equality over all six fields so that equal entries collapse in sets
 * and maps. Only the id and package name must be non-null, and the constructor rejects null for
 * them with a NullPointerException. That is why hashCode can call their hashCode directly, while
 * the two category fields fall back to 0.
 */
package app.usage2;

import kotlin.jvm.internal.Intrinsics;

public final class AppUsageResult {
    private String category;
    private String categoryDisplayName;
    private int duration;
    private String packageName;
    private long startTime;
    private String usageId;

    public AppUsageResult(String usageId, String packageName, long startTime, int duration, String category, String categoryDisplayName) {
        Intrinsics.checkNotNullParameter(usageId, "usageId");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        this.usageId = usageId;
        this.packageName = packageName;
        this.startTime = startTime;
        this.duration = duration;
        this.category = category;
        this.categoryDisplayName = categoryDisplayName;
    }

    public final String getCategory() {
        return this.category;
    }

    public final int getDuration() {
        return this.duration;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AppUsageResult)) {
            return false;
        }
        AppUsageResult appUsageResult = (AppUsageResult) other;
        if (!Intrinsics.areEqual(this.usageId, appUsageResult.usageId) || !Intrinsics.areEqual(this.packageName, appUsageResult.packageName) || this.startTime != appUsageResult.startTime || this.duration != appUsageResult.duration || !Intrinsics.areEqual(this.category, appUsageResult.category) || !Intrinsics.areEqual(this.categoryDisplayName, appUsageResult.categoryDisplayName)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier chain in field order; for example, usageId "a" and packageName
        // "a" give 97*31+97 = 3104 before startTime is folded in. Any field added to equals must
        // be added here too, or equal objects could hash differently.
        int hashCode = ((((((((this.usageId.hashCode() * 31) + this.packageName.hashCode()) * 31) + Long.hashCode(this.startTime)) * 31) + this.duration) * 31) + (this.category == null ? 0 : this.category.hashCode())) * 31;
        return hashCode + (this.categoryDisplayName != null ? this.categoryDisplayName.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "AppUsageResult(usageId=" + this.usageId + ", packageName=" + this.packageName + ", startTime=" + this.startTime + ", duration=" + this.duration + ", category=" + this.category + ", categoryDisplayName=" + this.categoryDisplayName + ')';
    }
}
