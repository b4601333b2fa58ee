/*
 * Holds one app_info row. AppInfoDaoImpl binds all five fields for insert and update and rebuilds
 * instances from cursor rows. The four strings are checked non-null at construction, before any
 * bindString sees them. Category is the only field that can change afterwards: a caller can set it
 * and pass the object to AppInfoDao.update, which rewrites the row with the same package_name.
 */
package app.usage2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Row of app_info: what the category server knows about one package. status is the only nullable
 * column.
 */
public final class AppInfo {
    private String ageRating;
    private String category;
    private String developer;
    private String packageName;
    /**
     * Integer rather than int, so a NULL status survives the round trip: bindAppInfo binds NULL,
     * and readAppInfos reads it back as null.
     */
    private Integer status;

    public AppInfo(String packageName, String developer, String category, String ageRating, Integer status) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(developer, "developer");
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(ageRating, "ageRating");
        this.packageName = packageName;
        this.developer = developer;
        this.category = category;
        this.ageRating = ageRating;
        this.status = status;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final String getDeveloper() {
        return this.developer;
    }

    public final String getCategory() {
        return this.category;
    }

    public final void setCategory(String category) {
        Intrinsics.checkNotNullParameter(category, "<set-?>");
        this.category = category;
    }

    public final String getAgeRating() {
        return this.ageRating;
    }

    public final Integer getStatus() {
        return this.status;
    }
}
