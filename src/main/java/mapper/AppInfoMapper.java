/*
 * Only the package name varies; every other field is fixed, so each such app lands in the same
 * OTHER category.
 */
package mapper;

import app.usage2.AppInfo;

/**
 * Builds app_info rows for packages the category server has no result for: they are filed under
 * OTHER, with no developer or age rating.
 */
public final class AppInfoMapper {
    private AppInfoMapper() {
    }

    public static AppInfo fromPackageName(String packageName) {
        return new AppInfo(packageName, "", "OTHER", "", 0);
    }
}
