/*
 * Gson maps the package query response onto this class. It holds a status code, records for
 * recognized packages, the names of packages with no result, and an error message. A field absent
 * from the JSON stays null, or 0 for code. Callers null-check data and noResultPackages separately
 * and only log the code and the error message. equals and hashCode use all four fields.
 */
package master.app.screentime.worker;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Objects;

final class PackageQueryResponse {

    @SerializedName("code")
    private int code;

    @SerializedName("data")
    private ArrayList<OfficialAppInfo> data;

    @SerializedName("error_message")
    private String errorMessage;

    @SerializedName("no_result_packages")
    private ArrayList<String> noResultPackages;

    public final int getCode() {
        return this.code;
    }

    public final ArrayList<OfficialAppInfo> getData() {
        return this.data;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final ArrayList<String> getNoResultPackages() {
        return this.noResultPackages;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PackageQueryResponse)) {
            return false;
        }
        PackageQueryResponse packageQueryResponse = (PackageQueryResponse) other;
        return this.code == packageQueryResponse.code && Objects.equals(this.data, packageQueryResponse.data) && Objects.equals(this.noResultPackages, packageQueryResponse.noResultPackages) && Objects.equals(this.errorMessage, packageQueryResponse.errorMessage);
    }

    @Override
    public int hashCode() {
        // Field order here is code, data, noResultPackages, errorMessage, which matches equals.
        // For code 1 with every other field null: 1*31 = 31, then 31*31 = 961, then 961*31 =
        // 29791, plus 0, so the result is 29791.
        int result = this.code * 31;
        ArrayList<OfficialAppInfo> data = this.data;
        int withData = (result + (data == null ? 0 : data.hashCode())) * 31;
        ArrayList<String> noResultPackages = this.noResultPackages;
        int withNoResults = (withData + (noResultPackages == null ? 0 : noResultPackages.hashCode())) * 31;
        String errorMessage = this.errorMessage;
        return withNoResults + (errorMessage != null ? errorMessage.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ResponseData(code=" + this.code + ", data=" + this.data + ", noResultPackages=" + this.noResultPackages + ", errorMessage=" + this.errorMessage + ')';
    }
}
