/*
 * Value holder pairing a category and its display name with a duration. Both strings may be null,
 * and equality and hashing cover all three fields.
 */
package app.usage2;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryResult {
    private String category;
    private String categoryDisplayName;
    private int duration;

    public CategoryResult(String category, String categoryDisplayName, int duration) {
        this.category = category;
        this.categoryDisplayName = categoryDisplayName;
        this.duration = duration;
    }

    public final String getCategory() {
        return this.category;
    }

    public final String getCategoryDisplayName() {
        return this.categoryDisplayName;
    }

    public final int getDuration() {
        return this.duration;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CategoryResult)) {
            return false;
        }
        CategoryResult categoryResult = (CategoryResult) other;
        if (!Intrinsics.areEqual(this.category, categoryResult.category) || !Intrinsics.areEqual(this.categoryDisplayName, categoryResult.categoryDisplayName) || this.duration != categoryResult.duration) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Null strings hash as 0. For example, a result with both strings null and duration 5
        // hashes to (0*31+0)*31+5 = 5, and two such results are equal and land in the same bucket.
        int hashCode = ((this.category == null ? 0 : this.category.hashCode()) * 31) + (this.categoryDisplayName != null ? this.categoryDisplayName.hashCode() : 0);

        return (hashCode * 31) + this.duration;
    }

    @Override
    public String toString() {
        return "CategoryResult(category=" + this.category + ", categoryDisplayName=" + this.categoryDisplayName + ", duration=" + this.duration + ')';
    }
}
