/*
 * Gson maps the category map response onto this class: a status code and a list of category map
 * entries. Equality and hashing use both fields, and a field missing from the JSON keeps its
 * default, which is 0 for code and null for data.
 */
package master.app.screentime.worker;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Objects;

final class CategoryMapResponse {

    @SerializedName("code")
    private int code;

    @SerializedName("data")
    private ArrayList<CategoryMapEntry> data;

    public final int getCode() {
        return this.code;
    }

    public final ArrayList<CategoryMapEntry> getData() {
        return this.data;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CategoryMapResponse)) {
            return false;
        }
        CategoryMapResponse categoryMapResponse = (CategoryMapResponse) other;
        return this.code == categoryMapResponse.code && Objects.equals(this.data, categoryMapResponse.data);
    }

    @Override
    public int hashCode() {
        // Uses the usual multiplier of 31. A null data list adds 0, so a response with code 1 and
        // no data hashes to 31.
        return (this.code * 31) + Objects.hashCode(this.data);
    }

    @Override
    public String toString() {
        return "CategoryMapResponseData(code=" + this.code + ", data=" + this.data + ')';
    }
}
