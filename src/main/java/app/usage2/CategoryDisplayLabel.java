/*
 * Row model for the category_display_label table: a required category key, an optional category it
 * maps to, and an optional display name. It also carries a label that exists only in memory. The
 * DAO reads and writes only the first three fields, and equals, hashCode and toString ignore label
 * too, so setting a label never changes an instance's identity.
 */
package app.usage2;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryDisplayLabel {
    private String category;
    private String displayName;
    private String label;
    private String mappingCategory;

    public CategoryDisplayLabel(String category, String mappingCategory, String displayName) {
        // A null category fails here with a NullPointerException; it is the table's primary key
        // and is declared NOT NULL.
        Intrinsics.checkNotNullParameter(category, "category");
        this.category = category;
        this.mappingCategory = mappingCategory;
        this.displayName = displayName;
    }

    public final String getCategory() {
        return this.category;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final String getMappingCategory() {
        return this.mappingCategory;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CategoryDisplayLabel)) {
            return false;
        }
        CategoryDisplayLabel categoryDisplayLabel = (CategoryDisplayLabel) other;
        if (!Intrinsics.areEqual(this.category, categoryDisplayLabel.category) || !Intrinsics.areEqual(this.mappingCategory, categoryDisplayLabel.mappingCategory) || !Intrinsics.areEqual(this.displayName, categoryDisplayLabel.displayName)) {
            return false;
        }
        return true;
    }

    /**
     * displayName is part of equals and hashCode, so changing it on an instance already held in a
     * HashSet, or used as a HashMap key, leaves that instance filed under its old hash.
     */
    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public int hashCode() {
        int hashCode = this.category.hashCode() * 31;
        hashCode = (hashCode + (this.mappingCategory == null ? 0 : this.mappingCategory.hashCode())) * 31;
        return hashCode + (this.displayName != null ? this.displayName.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "CategoryDisplayLabel(category=" + this.category + ", mappingCategory=" + this.mappingCategory + ", displayName=" + this.displayName + ')';
    }
}
