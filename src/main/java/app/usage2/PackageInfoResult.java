/*
 * Value holder pairing a package name with a category display name, both nullable, with equality
 * and hashing over the two fields so that results can be deduplicated or used as map keys.
 */
package app.usage2;

import kotlin.jvm.internal.Intrinsics;

public final class PackageInfoResult {
    private String categoryDisplayName;
    private String packageName;

    public PackageInfoResult(String packageName, String categoryDisplayName) {
        this.packageName = packageName;
        this.categoryDisplayName = categoryDisplayName;
    }

    public final String getCategoryDisplayName() {
        return this.categoryDisplayName;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PackageInfoResult)) {
            return false;
        }
        PackageInfoResult packageInfoResult = (PackageInfoResult) other;
        if (!Intrinsics.areEqual(this.packageName, packageInfoResult.packageName) || !Intrinsics.areEqual(this.categoryDisplayName, packageInfoResult.categoryDisplayName)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Nulls hash as 0, so two results with both fields null are equal and both hash to 0.
        // Because the package hash is multiplied by 31, swapping the two strings usually changes
        // the hash.
        int hashCode = (this.packageName == null ? 0 : this.packageName.hashCode()) * 31;
        return hashCode + (this.categoryDisplayName != null ? this.categoryDisplayName.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "PackageInfoResult(packageName=" + this.packageName + ", categoryDisplayName=" + this.categoryDisplayName + ')';
    }
}
