/*
 * Holds the limit-time screen's state as LiveData: the comma-separated list, whether it holds
 * categories or packages, a summary, an hour value in seconds and an enabled flag. Writable
 * holders are private and read-only views are exposed through getters. The list setters update the
 * list and mode at once, then compute the summary in a viewModelScope coroutine, so summary
 * observers are notified after list and mode observers.
 */
package app.screentime.lock

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.BaseViewModel
import app.info.Logger
import app.usage2.AppLimit
import kotlinx.coroutines.launch

class LimitTimeViewModel : BaseViewModel() {

    private val summaryData = MutableLiveData<String>()
    private val listData = MutableLiveData<String>()
    private val limitResult = MutableLiveData<AppLimit>()
    private val categoryMode = MutableLiveData<Boolean>()
    private val hour = MutableLiveData<Int>()
    private val enabled = MutableLiveData<Boolean>()

    private val summaryLive: LiveData<String> = summaryData
    private val categoryListLive: LiveData<String> = listData
    private val categoryModeLive: LiveData<Boolean> = categoryMode
    private val hourLive: LiveData<Int> = hour
    private val enabledLive: LiveData<Boolean> = enabled

    fun getHour(): LiveData<Int> = hourLive

    fun getCategoryList(): LiveData<String> = categoryListLive

    fun getEnabled(): LiveData<Boolean> = enabledLive

    fun getSummary(): LiveData<String> = summaryLive


    fun getCategoryMode(): LiveData<Boolean> = categoryModeLive

    /**
     * The mode is set to true so bindings read the list as category names, and selected is passed
     * on unchanged to the summary lookup.
     */
    fun setCategoryList(categoryList: String, selected: String?) {
        Logger.logTagged("limit_list", "--> $categoryList")
        listData.setValue(categoryList)
        categoryMode.setValue(true)
        viewModelScope.launch {
            // The summary appears only after the names are looked up and replaces the earlier one.
            summaryData.setValue(AppLimit.categoryLimitNames(selected, categoryList))
        }
    }

    /**
     * The value is in seconds. TimePickerBindings.bindHourText shows a negative value as custom
     * and zero as not yet set.
     */
    fun setHour(seconds: Int) {
        hour.value = seconds
    }

    /**
     * This mirrors setCategoryList, but it sets the mode to false so the list is read as package
     * names.
     */
    fun setPackageList(packageList: String, selected: String?) {
        Logger.logTagged("limit_list", "--> $packageList")
        listData.setValue(packageList)
        categoryMode.setValue(false)
        viewModelScope.launch {
            summaryData.setValue(AppLimit.packageLimitNames(selected, packageList))
        }
    }

    fun setEnabled(value: Boolean) {
        enabled.setValue(value)
    }
}
