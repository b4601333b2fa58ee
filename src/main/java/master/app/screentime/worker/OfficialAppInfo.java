/*
 * Gson maps each app record in a package query response onto this class. toEntity turns it into
 * the AppInfo row that the workers insert. equals, hashCode and toString cover all five fields.
 */
package master.app.screentime.worker;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import app.usage2.AppInfo;

final class OfficialAppInfo {

    @SerializedName("category")
    private String category;

    @SerializedName("category_display_name")
    private String categoryDisplayName;

    @SerializedName("developer")
    private String developer;

    @SerializedName("package_name")
    private String packageName;

    @SerializedName("age_rating")
    private String ageRating;

    public final String getPackageName() {
        return this.packageName;
    }

    /**
     * categoryDisplayName is not passed into the entity. The entity takes packageName, developer,
     * category and ageRating in that order, plus a fixed 0.
     */
    public final AppInfo toEntity() {
        return new AppInfo(this.packageName, this.developer, this.category, this.ageRating, 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OfficialAppInfo)) {
            return false;
        }
        OfficialAppInfo officialAppInfo = (OfficialAppInfo) other;
        return Objects.equals(this.packageName, officialAppInfo.packageName) && Objects.equals(this.category, officialAppInfo.category) && Objects.equals(this.categoryDisplayName, officialAppInfo.categoryDisplayName) && Objects.equals(this.developer, officialAppInfo.developer) && Objects.equals(this.ageRating, officialAppInfo.ageRating);
    }

    @Override
    public int hashCode() {
        // Combines the five field hashes with the multiplier 31, in the same order as equals. A
        // null field adds 0, so an object whose fields are all null hashes to 0.
        return (((((((Objects.hashCode(this.packageName) * 31) + Objects.hashCode(this.category)) * 31) + Objects.hashCode(this.categoryDisplayName)) * 31) + Objects.hashCode(this.developer)) * 31) + Objects.hashCode(this.ageRating);
    }

    @Override
    public String toString() {
        return "AppInfoOfficial(packageName=" + this.packageName + ", category=" + this.category + ", categoryDisplayName=" + this.categoryDisplayName + ", developer=" + this.developer + ", ageRating=" + this.ageRating + ')';
    }
}
