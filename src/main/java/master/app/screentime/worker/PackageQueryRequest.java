/*
 * The JSON request body for the package query: an object with a single "packages" array. Callers
 * fill the list that getPackages returns, which starts empty and is never replaced.
 */
package master.app.screentime.worker;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

final class PackageQueryRequest {

    @SerializedName("packages")
    private final ArrayList<String> packages = new ArrayList<>();

    public final ArrayList<String> getPackages() {
        return this.packages;
    }
}
