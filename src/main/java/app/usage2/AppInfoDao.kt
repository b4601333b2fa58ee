/*
 * Lists the app_info operations that AppInfoDaoImpl implements, plus two reads that join
 * category_display_label on the category.
 */
package app.usage2

import androidx.lifecycle.LiveData

/**
 * app_info. The workers write it blocking from their own thread; the screens read it suspending.
 */
interface AppInfoDao {
    /**
     * A package already stored is replaced, since the workers may send one package twice.
     */
    fun insert(appInfo: AppInfo)

    fun deleteAll()

    /**
     * Returns only the package_name column.
     */
    fun getAllPackageNames(): List<String>

    fun observeAppInfo(): LiveData<List<AppInfo>>

    suspend fun getAll(): List<AppInfo>

    /**
     * Null when no row has this name; with several rows, the first one read is returned.
     */
    suspend fun findByPackageName(packageName: String): AppInfo?

    suspend fun update(appInfo: AppInfo)

    /**
     * The app's developer and age rating with the display name of its category.
     */
    suspend fun getAppInfoResult(packageName: String): AppInfoResult?

    suspend fun findPackageInfoByCategory(category: String): List<PackageInfoResult>?
}
