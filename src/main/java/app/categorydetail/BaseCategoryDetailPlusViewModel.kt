/*
 * Tracks the live state of a category detail screen tied to dateNumber: an HHmm clock, the app
 * limits that list this category, and per-app totals for that date's day or the following week.
 * The constructor starts the clock loop and the limit query. Usage totals load only when a
 * subclass calls loadAppPackageNames. Average duration and usage summary are set only by
 * subclasses through the protected mutable accessors.
 */
package app.categorydetail

import android.text.format.DateUtils
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.BaseAndroidViewModel
import app.usage2.AppDatabaseProvider
import app.usage2.AppLimit
import app.usage2.AppUsageResult
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.usage.AppUsageData
import screentime.model.dateNumberToMillis

abstract class BaseCategoryDetailPlusViewModel(
    application: Application, protected val category: String, protected val dateNumber: Int
) : BaseAndroidViewModel(application) {

    private val currentTime = MutableLiveData<Int>()
    private val averageDuration = MutableLiveData<Int>()
    private val usageSummary = MutableLiveData<AppUsageData>()
    private val packageNames = MutableLiveData<List<String>>()
    private val appLimits = MutableLiveData<List<AppLimit>>()
    private val appUsage = MutableLiveData<List<AppUsageResult>>()
    private val appUsageLiveData: LiveData<List<AppUsageResult>> = appUsage

    init {
        startUpdateCurrentTime()
        loadAppLimitData()
    }

    private fun startUpdateCurrentTime() {
        viewModelScope.launch {
            while (true) {
                val cal = Calendar.getInstance()
                // current time encoded as HHmm
                val nowTime = cal.get(Calendar.HOUR_OF_DAY) * 100 + cal.get(Calendar.MINUTE)
                // Posting only on change means observers fire once per minute despite the 500 ms
                // poll; at 14:07 the value is 1407 until 14:08.
                if (currentTime.value == null || nowTime != currentTime.value) currentTime.value =
                    nowTime
                // The loop has no exit of its own and stops only when viewModelScope is cancelled.
                delay(500)
            }
        }
    }

    fun getAppLimits(): LiveData<List<AppLimit>> = appLimits

    fun getCurrentTime(): LiveData<Int> = currentTime

    fun getAverageDuration(): LiveData<Int> = averageDuration

    protected val mutableAverageDuration: MutableLiveData<Int> get() = averageDuration

    fun getAppUsage(): LiveData<List<AppUsageResult>> = appUsageLiveData

    fun getUsageSummary(): LiveData<AppUsageData> = usageSummary

    protected val mutableUsageSummary: MutableLiveData<AppUsageData> get() = usageSummary

    fun loadAppLimitData() {
        viewModelScope.launch {
            val categoryLimits = AppDatabaseProvider.getAppLimitDao().getByType(1)
            val targetLimits = withContext(Dispatchers.Default) {
                categoryLimits.filter {
                    // The category field is a comma-separated list matched by whole entry, so
                    // "Games,Social" matches "Social" but "Social Media" does not; a null field
                    // fails the == true check and is dropped.
                    it.category?.split(",")?.contains(category) == true
                }
            }

            targetLimits.forEach {
                // Kept objects are rewritten in place to carry only this category, so
                // "Games,Social" reaches observers as "Social".
                it.category = category
            }

            appLimits.value = targetLimits
        }
    }

    protected fun loadAppPackageNames(loadAverage: Boolean) {
        val startDate = dateNumberToMillis(dateNumber)
        // 604800000 ms is seven days and 86400000 ms is one day, so the average view covers the
        // week that starts at the dateNumber date rather than the week ending there.
        val endDate = if (loadAverage) startDate + DateUtils.WEEK_IN_MILLIS else startDate + DateUtils.DAY_IN_MILLIS
        // Each call launches its own coroutine, and within it packageNames is set before appUsage.
        viewModelScope.launch {
            packageNames.value = AppDatabaseProvider.getUsageDao().getPackagesForCategory(
                category, startDate, endDate
            )
            appUsage.value = AppDatabaseProvider.getUsageDao().getAppTotalsInCategory(
                category, startDate, endDate
            )
        }
    }
}
