/*
 * Keeps the list of package names that are always allowed and exposes it as LiveData. On creation
 * a coroutine resolves the default dialer through PackageManager and puts it first in the list. It
 * stores the dialer in the database if it is not there yet, then appends every other stored
 * package. setAllowedPackages replaces the published list without writing to the database.
 */
package app.settings.allowed

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.AppContext
import app.BaseViewModel
import app.usage2.AllowedPackageEntity
import app.usage2.AppDatabaseProvider
import kotlinx.coroutines.launch

class AlwaysAllowedViewModel : BaseViewModel() {

    private val allowedPackagesData = MutableLiveData<List<String>>()
    val allowedPackagesLive: LiveData<List<String>> = allowedPackagesData

    init {
        loadAllowedPackages()
        findDialerPackage()
    }

    private fun loadAllowedPackages() {
        viewModelScope.launch {
            val result = mutableListOf<String>()

            // Thêm danh sách mặc định (Dialer)
            val defaultPackages = getDefaultAllowedPackages()
            result.addAll(defaultPackages)

            // Lấy danh sách từ database
            val dbPackages = AppDatabaseProvider.getAlwaysAllowedDao().getAllPackages().map { it.packageName }

            // Lưu mặc định vào DB nếu chưa có
            defaultPackages.forEach { defaultApp ->
                if (defaultApp !in dbPackages) {
                    // The insert happens only when the default is missing from the names read just
                    // above, so each load adds it at most once.
                    AppDatabaseProvider.getAlwaysAllowedDao().insertAll(AllowedPackageEntity(defaultApp))
                }
            }

            // Thêm các package khác trong DB không có trong danh sách mặc định
            result.addAll(dbPackages.filterNot { it in defaultPackages })

            // Defaults always come first and stored duplicates are dropped: dialer "d" with stored
            // [x, d] publishes [d, x].
            allowedPackagesData.value = result
        }
    }

    private fun findDialerPackage(): String? {
        val intent = Intent().apply { action = Intent.ACTION_DIAL }
        // Flags 0 asks for the activity that handles ACTION_DIAL; when nothing handles it, the
        // result is null and no default is added.
        val resolveInfo = AppContext.appContext.packageManager.resolveActivity(intent, 0) ?: return null
        return resolveInfo.activityInfo.packageName
    }

    // Đưa các package mặc định vào đây
    fun getDefaultAllowedPackages(): List<String> {
        val result = mutableListOf<String>()
        // Default dialer app
        findDialerPackage()?.let (result::add)
        // Holds at most one entry, and is empty when no dialer resolves.
        return result
    }

    fun setAllowedPackages(packageList: List<String>) {
        // Replaces the published list only; LiveData.setValue must be called on the main thread.
        allowedPackagesData.value = packageList
    }
}
