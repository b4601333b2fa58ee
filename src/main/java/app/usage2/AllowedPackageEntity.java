/*
 * Holds one package name, which AlwaysAllowedDaoImpl binds into its insert and rebuilds from
 * column 0 of each row it reads.
 */
package app.usage2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Row of always_allowed: a package that limits never lock.
 */
public final class AllowedPackageEntity {
    private final String packageName;

    public AllowedPackageEntity(String packageName) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        this.packageName = packageName;
    }

    public final String getPackageName() {
        return this.packageName;
    }
}
