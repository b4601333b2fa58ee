/*
 * Gson fills the two private fields by reflection from the "category" and "mapped_category" keys.
 * There are no setters, and a key missing from the reply leaves its field null.
 */
package master.app.screentime.worker;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the category map reply: a store category and the category the app files it under.
 */
final class CategoryMapEntry {

    @SerializedName("category")
    private String category;

    @SerializedName("mapped_category")
    private String mappedCategory;

    public final String getCategory() {
        return this.category;
    }

    public final String getMappedCategory() {
        return this.mappedCategory;
    }
}
