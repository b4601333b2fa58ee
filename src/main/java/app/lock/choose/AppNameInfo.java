/*
 * Immutable pair of a package name and an app name with value equality, so equal pairs can stand
 * in for each other in sets and maps.
 */
package app.lock.choose;

import kotlin.jvm.internal.Intrinsics;

public final class AppNameInfo {
    private final String packageName;
    private final String appName;

    /**
     * Both fields are checked non-null here, so equals and hashCode never meet a null.
     */
    public AppNameInfo(String packageName, String appName) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(appName, "appName");
        this.packageName = packageName;
        this.appName = appName;
    }

    public final String getAppName() {
        return this.appName;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AppNameInfo)) {
            return false;
        }

        AppNameInfo that = (AppNameInfo) other;
        // Equality needs both fields to match, checked package name first.
        if (!Intrinsics.areEqual(this.packageName, that.packageName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.appName, that.appName)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int hash = this.packageName.hashCode();
        // Combines both fields as 31 * packageHash + nameHash; for package "a" (hash 97) and name
        // "b" (hash 98) that gives 31 * 97 + 98 = 3105.
        hash = 31 * hash + this.appName.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        return "AppNameInfo(packageName=" + this.packageName + ", appName=" + this.appName + ")";
    }
}
