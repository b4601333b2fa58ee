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

    fun setCategoryList(categoryList: String, selected: String?) {
        Logger.logTagged("limit_list", "--> $categoryList")
        // The list and mode are published at once so the rows rebuild before the save finishes.
        // setValue must run on the main thread.
        listData.setValue(categoryList)
        categoryMode.setValue(true)
        viewModelScope.launch {
            // The summary appears only after the save returns and replaces the earlier one.
            val res = AppLimit.saveCategoryLimits(selected, categoryList);
            summaryData.setValue(res);
        }
    }

    fun setHour(v: Int) {
        hour.value = v
    }

    fun setPackageList(packageList: String, selected: String?) {
        Logger.logTagged("limit_list", "--> $packageList")
        listData.setValue(packageList)
        // False switches the list binding to treat the string as comma-separated package names.
        categoryMode.setValue(false)
        viewModelScope.launch {
            val res = AppLimit.savePackageLimits(selected, packageList);
            summaryData.setValue(res);
        }
    }

    fun setEnabled(it: Boolean) {
        enabled.setValue(it)
    }
}
