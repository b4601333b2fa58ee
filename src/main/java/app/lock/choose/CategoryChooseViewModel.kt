/*
 * Writes into each stored category a short summary of the labels of the apps assigned to it, and
 * exposes the categories as LiveData. The init block sets loading to true and reads every category
 * label and every app info from the database DAOs. On Dispatchers.Default it matches each app to a
 * category by equal category value and writes the joined names into that category's label. It then
 * stores the result and sets loading to false.
 */
package app.lock.choose

import android.app.Application
import android.content.pm.PackageManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.AppContext
import app.BaseAndroidViewModel
import app.usage2.AppDatabaseProvider
import app.usage2.AppInfo
import app.usage2.CategoryDisplayLabel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CategoryChooseViewModel(application: Application) : BaseAndroidViewModel(application) {

    private val categories = MutableLiveData<List<CategoryDisplayLabel>>()
    private val loading = MutableLiveData<Boolean>()
    private val isLoading: LiveData<Boolean> = loading

    init {
        viewModelScope.launch {
            loading.value = true
            val categoryDisplayLabelList = AppDatabaseProvider.getCategoryDisplayLabelDao().getAll()
            val allAppInfoList = AppDatabaseProvider.getAppInfoDao().getAll()
            val list = withContext(Dispatchers.Default) {
                // Every app is compared against every category, so the work grows as the number of
                // categories times the number of apps.
                for (categoryDisplayLabel in categoryDisplayLabelList) {
                    val filter: MutableList<AppInfo> = mutableListOf()
                    for (appInfo in allAppInfoList) {
                        if (appInfo.category == categoryDisplayLabel.category) {
                            filter.add(appInfo)
                        }
                    }
                    // This changes the DAO-returned objects in place, and the list published below
                    // is that same list instance.
                    categoryDisplayLabel.label = joinAppNames(filter)
                }
                categoryDisplayLabelList
            }
            categories.value = list
            loading.value = false
        }
    }

    private fun joinAppNames(appList: List<AppInfo>): String {
        // Packages that cannot be resolved give null and are dropped, so the count below includes
        // only apps whose labels load.
        val list = appList.map { loadAppLabel(it.packageName) }.filterNotNull()
        // With labels A through E the result is "A, B and 3 more", with A and B it is "A & B", and
        // with none it is an empty string.
        return when (val size = list.size) {
            0 -> ""
            1 -> list[0].toString()
            2 -> "${list[0]} & ${list[1]}"
            else -> "${list[0]}, ${list[1]} and ${size - 2} more"
        }
    }

    /**
     * Returns null for a missing package, so joinAppNames can filter it out rather than show a
     * blank name.
     */
    private fun loadAppLabel(packageName: String): CharSequence? {
        return try {
            val info = AppContext.getAppContext().packageManager.getApplicationInfo(packageName, 0)
            AppContext.getAppContext().packageManager.getApplicationLabel(info)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    fun getCategories(): LiveData<List<CategoryDisplayLabel>> {
        return categories
    }

    fun getIsLoading(): LiveData<Boolean> {
        return isLoading
    }


}
