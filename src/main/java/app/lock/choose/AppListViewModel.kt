/*
 * Builds, off the main thread, a list of the launchable apps on the device other than this app,
 * each with its package name and label, sorted by the device locale's collation rules, and exposes
 * it as LiveData. The init block sets loading to true, queries launcher activities inside
 * withContext(Dispatchers.IO), and then stores the result and sets loading to false. A selected
 * count is also held. It changes only through setSelectedCount, and nothing in this class reads
 * it.
 */
package app.lock.choose

import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.AppContext
import app.BaseAndroidViewModel
import java.text.Collator
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppListViewModel(application: Application) : BaseAndroidViewModel(application) {
    private val packageNames = MutableLiveData<List<String>>()
    private val selectedCountData = MutableLiveData<Int>()
    private val loading = MutableLiveData<Boolean>()
    private val appList = MutableLiveData<List<AppNameInfo>>()


    private val isLoading: LiveData<Boolean> = loading
    private val selectedCountLive: LiveData<Int> = selectedCountData
    private val appListLive: LiveData<List<AppNameInfo>> = appList


    init {
        viewModelScope.launch {
            loading.value = true
            val context = application.applicationContext
            val list = withContext(Dispatchers.IO) {
                val mainIntent = Intent(Intent.ACTION_MAIN)
                mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                // A set, so an app with several launcher activities is listed once.
                val packageNamesList = mutableSetOf<String>()
                val apps = mutableListOf<AppNameInfo>()
                // 查询符合条件的所有Activity
                context.packageManager.queryIntentActivities(mainIntent, 0)
                    .mapTo(packageNamesList) { it.activityInfo.packageName }
                // Drops this app's own package, so it never appears in the list.
                packageNamesList.remove(AppContext.getAppContext().packageName)
                // 遍历所有应用程序
                for (packageName in packageNamesList) {
                    // A package that cannot be resolved here gets an empty label, and it is still
                    // added to the list.
                    val appLabel = loadAppLabel(packageName)

                    apps.add(AppNameInfo(packageName, appLabel.toString()))
                }
                // Collator compares by the locale's language rules rather than by raw character
                // codes. sortedWith returns a new sorted list, and that list becomes the value of
                // withContext.
                apps.sortedWith(Collator.getInstance(Locale.getDefault()).let { collator ->
                    Comparator { o1: AppNameInfo, o2: AppNameInfo ->
                        collator.compare(
                            o1.appName,
                            o2.appName
                        )
                    }
                })
            }
            appList.value = list
            // Loading is cleared only after the list is set, so an observer that reacts to false
            // already has the data.
            loading.value = false
        }
    }


    /**
     * Returns an empty string when the package is no longer installed, which keeps the app in the
     * list with a blank name.
     */
    private fun loadAppLabel(packageName: String): CharSequence {
        return try {
            val info = AppContext.getAppContext().packageManager.getApplicationInfo(packageName, 0)
            AppContext.getAppContext().packageManager.getApplicationLabel(info)
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }


    fun getAppList(): LiveData<List<AppNameInfo>> {
        return appListLive
    }

    fun getIsLoading(): LiveData<Boolean> {
        return isLoading
    }

    fun getSelectedCount(): LiveData<Int> {
        return selectedCountLive
    }

    /**
     * LiveData's value setter must be called on the main thread.
     */
    fun setSelectedCount(selectedCount: Int) {
        selectedCountData.value = selectedCount
    }

}
