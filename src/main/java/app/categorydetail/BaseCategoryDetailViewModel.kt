/*
 * Tracks the live state of a category detail screen tied to today: an HHmm clock, the category's
 * daily average over the last week, the app limits that list this category, and per-app totals for
 * today or a seven-day window. The constructor starts the clock loop, the average query and the
 * limit query. Per-app totals load only when a subclass calls loadAppPackageNames. The usage
 * summary is set only by subclasses through mutableUsageSummary.
 */
package app.categorydetail

import android.text.format.DateUtils
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.BaseAndroidViewModel
import app.info.getToday
import app.usage2.AppDatabaseProvider
import app.usage2.AppLimit
import app.usage2.AppUsageResult
import java.util.Calendar
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.usage.AppUsageData

abstract class BaseCategoryDetailViewModel(
    application: Application, protected val category: String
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
        loadAverageDuration()
        loadAppLimitData()
    }

    private fun loadAverageDuration() {
        viewModelScope.launch {
            // The window ends one day past getToday() and spans the WEEK_IN_MILLIS before that. A
            // null sum counts as 0, and the rest is split over seven days and rounded, so 7000
            // gives 1000 and 10 gives 1.
            val end = getToday().timeInMillis + DateUtils.DAY_IN_MILLIS
            val count = AppDatabaseProvider.getUsageDao().getCategoryDuration(category, end - DateUtils.WEEK_IN_MILLIS, end)
            val result = count ?: 0
            averageDuration.value = (result / 7.0).roundToInt()
        }
    }

    private fun startUpdateCurrentTime() {
        viewModelScope.launch {
            while (true) {
                val cal = Calendar.getInstance()
                // current time encoded as HHmm
                val nowTime = cal.get(Calendar.HOUR_OF_DAY) * 100 + cal.get(Calendar.MINUTE)
                // Only a changed value is posted, so observers update once per minute despite the
                // 500 ms poll; the loop runs until viewModelScope is cancelled.
                if (currentTime.value == null || nowTime != currentTime.value) currentTime.value =
                    nowTime
                delay(500)
            }
        }
    }

    fun getAppLimits(): LiveData<List<AppLimit>> = appLimits

    fun getCurrentTime(): LiveData<Int> = currentTime

    fun getAverageDuration(): LiveData<Int> = averageDuration

    fun getAppUsage(): LiveData<List<AppUsageResult>> = appUsageLiveData

    fun getUsageSummary(): LiveData<AppUsageData> = usageSummary

    protected val mutableUsageSummary: MutableLiveData<AppUsageData> get() = usageSummary

    fun loadAppLimitData() {
        viewModelScope.launch {
            val categoryLimits = AppDatabaseProvider.getAppLimitDao().getByType(1)
            val targetLimits = withContext(Dispatchers.Default) {
                categoryLimits.filter {
                    // Entries of the comma-separated list must match exactly, and a null category
                    // field is excluded.
                    it.category?.split(",")?.contains(category) ?: false
                }
            }

            targetLimits.forEach {
                // Matched objects are rewritten in place so observers see only this category
                // instead of the full list.
                it.category = category
            }

            appLimits.value = targetLimits
        }
    }

    protected fun loadAppPackageNames(loadAverage: Boolean) {
        val today = getToday().timeInMillis
        // With loadAverage, start is today minus 518400000 ms and end adds 604800000 ms, landing
        // 86400000 ms past today. Both modes therefore end at the same point, and the weekly mode
        // only reaches further back.
        val startTime = if (loadAverage) today - 518400000L else today
        val endTime = if (loadAverage) startTime + DateUtils.WEEK_IN_MILLIS else startTime + DateUtils.DAY_IN_MILLIS
        // Each call launches its own coroutine, and within it packageNames is set before appUsage.
        viewModelScope.launch {
            packageNames.value = AppDatabaseProvider.getUsageDao().getPackagesForCategory(
                category,
                startTime,
                endTime
            )
            appUsage.value = AppDatabaseProvider.getUsageDao().getAppTotalsInCategory(
                category,
                startTime,
                endTime
            )
        }
    }
}
