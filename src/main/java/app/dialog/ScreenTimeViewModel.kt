/*
 * Loads screen-time usage from the usage database for today and for the last seven days, keeps
 * each result in a private cache, and publishes one of the two sets through read-only LiveData.
 * Construction starts a clock poller and both groups of loads. Each load runs as a viewModelScope
 * coroutine: it queries the DAO, then passes its result to a setter that caches it and publishes
 * it only if that period is the one being shown. setWeek swaps the published values between the
 * two caches without querying again. The diagram loads hand raw usages to buildDiagram on
 * Dispatchers.Default to get per-bucket category totals.
 */
package app.dialog

import android.text.format.DateUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.AppContext
import app.BaseViewModel
import app.usage.CategoryUsageData
import app.info.PrefsUtils
import app.info.ViewUtils
import app.info.getToday
import app.usage2.AppDatabaseProvider
import app.usage2.AppUsageResult
import app.usage2.CategoryResult
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ScreenTimeViewModel : BaseViewModel() {
    // the daily loads fill the daily caches, the 7-day loads fill the weekly caches;
    // setWeek picks which of the two sets the public livedata shows.
    private val _appUsages = MutableLiveData<ArrayList<AppUsageResult>?>()
    private val _diagram = MutableLiveData<CategoryUsageData?>()
    private val _categories = MutableLiveData<List<CategoryResult>?>()
    private val _mostUsedCategories = MutableLiveData<List<CategoryResult>?>()
    /**
     * Starts false, so the daily set is published first and the weekly setters only fill their
     * caches until setWeek(true) is called.
     */
    private val _isWeek = MutableLiveData(false)
    private val _showCategories = MutableLiveData(false)
    /**
     * Stays null until the first poll tick, then holds the hour and minute packed as one number.
     */
    private val _currentTime = MutableLiveData<Int?>()
    private val _showUpgrade = MutableLiveData(false)
    private val _premium = MutableLiveData(false)

    // filled by the daily loads
    private var dailyAppUsages: ArrayList<AppUsageResult>? = null
    private var dailyDiagram: CategoryUsageData? = null
    private var dailyCategories: List<CategoryResult>? = null
    private var dailyMostUsedCategories: List<CategoryResult>? = null

    // filled by the 7-day loads
    private var weeklyAppUsages: ArrayList<AppUsageResult>? = null
    private var weeklyDiagram: CategoryUsageData? = null
    private var weeklyCategories: List<CategoryResult>? = null
    private var weeklyMostUsedCategories: List<CategoryResult>? = null

    val appUsages: LiveData<ArrayList<AppUsageResult>?> get() = _appUsages
    val premium: LiveData<Boolean> get() = _premium
    val showUpgrade: LiveData<Boolean> get() = _showUpgrade
    val currentTime: LiveData<Int?> get() = _currentTime
    val categories: LiveData<List<CategoryResult>?> get() = _categories
    val mostUsedCategories: LiveData<List<CategoryResult>?> get() = _mostUsedCategories
    val diagram: LiveData<CategoryUsageData?> get() = _diagram
    val isWeek: LiveData<Boolean> get() = _isWeek
    val showCategories: LiveData<Boolean> get() = _showCategories

    /**
     * The loads are launched here without waiting, so the public data stays null until each query
     * returns.
     */
    init {
        startCurrentTimeUpdates()
        loadDailyData()
        loadWeeklyData()
    }

    // each setter stores into its cache and publishes only when that cache's set is
    // the one currently shown.
    private fun setDailyAppUsages(list: ArrayList<AppUsageResult>) {
        dailyAppUsages = list
        // Assigning value must happen on the main thread; these setters are only called from
        // viewModelScope coroutines, which run on the main dispatcher after each await.
        if (!isWeek()) _appUsages.value = list
    }

    private fun setDailyCategories(list: List<CategoryResult>) {
        dailyCategories = list
        if (!isWeek()) _categories.value = list
    }

    private fun setDailyMostUsedCategories(list: List<CategoryResult>) {
        dailyMostUsedCategories = list
        if (!isWeek()) _mostUsedCategories.value = list
    }

    private fun setDailyDiagram(diagram: CategoryUsageData) {
        dailyDiagram = diagram
        if (!isWeek()) _diagram.value = diagram
    }

    private fun setWeeklyAppUsages(list: ArrayList<AppUsageResult>) {
        weeklyAppUsages = list
        if (isWeek()) _appUsages.value = list
    }

    private fun setWeeklyCategories(list: List<CategoryResult>) {
        weeklyCategories = list
        if (isWeek()) _categories.value = list
    }

    private fun setWeeklyMostUsedCategories(list: List<CategoryResult>) {
        weeklyMostUsedCategories = list
        if (isWeek()) _mostUsedCategories.value = list
    }

    private fun setWeeklyDiagram(diagram: CategoryUsageData) {
        weeklyDiagram = diagram
        if (isWeek()) _diagram.value = diagram
    }

    private fun startCurrentTimeUpdates() {
        // publishes the current time as HHMM every 500 ms, only when the minute changes.
        viewModelScope.launch {
            // Runs until viewModelScope is cancelled when the ViewModel is cleared; the delay call
            // is where that cancellation takes effect.
            while (true) {
                val calendar: Calendar = Calendar.getInstance()
                // For example, 9:07 gives 9 * 100 + 7 = 907 and 23:59 gives 2359.
                val time = calendar.get(Calendar.HOUR_OF_DAY) * 100 + calendar.get(Calendar.MINUTE)
                val cur = _currentTime.value
                if (cur == null || time != cur) {
                    _currentTime.value = time
                }
                delay(500)
            }
        }
    }

    // whether the weekly caches are the ones currently published
    private fun isWeek(): Boolean = _isWeek.value ?: false

    private fun loadDailyDiagramAndUsage() {
        // loads today's category totals, then today's usages, and builds the hourly
        // diagram off the main thread.
        viewModelScope.launch {
            val todayStart = getToday().timeInMillis
            // The range is half-open, from today's midnight up to but not including the next one.
            val todayEnd = todayStart + DateUtils.DAY_IN_MILLIS
            val resolvedTotals = AppDatabaseProvider.getUsageDao().getTopCategories(todayStart, todayEnd)
            // The totals are published before the diagram is built, and the same list fixes the
            // order of the diagram's category slots.
            setDailyCategories(resolvedTotals)
            val resolvedUsages = AppDatabaseProvider.getUsageDao().getUsagesInRange(todayStart, todayEnd)
            // The launch suspends at await while the buckets are built on a background thread,
            // then resumes on the main thread to publish.
            val diagram = async(Dispatchers.Default) {
                // 24 one-hour buckets starting at today's midnight.
                buildDiagram(resolvedUsages, todayStart, resolvedTotals, 24, DateUtils.HOUR_IN_MILLIS)
            }.await()
            setDailyDiagram(diagram)
        }
    }

    private fun loadDailyAppUsage() {
        viewModelScope.launch {
            val dayStart = getToday().timeInMillis
            val results = AppDatabaseProvider.getUsageDao().getAppTotals(dayStart, dayStart + DateUtils.DAY_IN_MILLIS)
            // The results are copied into an ArrayList because the published LiveData holds that
            // type.
            setDailyAppUsages(ArrayList(results))
        }
    }

    private fun loadDailyMostUsedCategory() {
        viewModelScope.launch {
            val fromTime = getToday().timeInMillis
            val toTime = fromTime + DateUtils.DAY_IN_MILLIS
            val results = AppDatabaseProvider.getUsageDao().getCategoryTotals(fromTime, toTime)
            setDailyMostUsedCategories(results)
        }
    }

    private fun loadDailyData() {
        // launches the three daily loads independently; each publishes its result when done.
        loadDailyDiagramAndUsage()
        loadDailyAppUsage()
        loadDailyMostUsedCategory()
    }

    private fun loadWeeklyDiagram() {
        // 7-day category totals, then the per-day diagram over the same range
        viewModelScope.launch {
            // The start is midnight six days before today, and adding seven days ends at
            // tomorrow's midnight, so the range covers the six previous days plus today.
            val sevenDaysAgo = getToday().timeInMillis - 6 * 24 * 60 * 60 * 1000L
            val toTime = sevenDaysAgo + 7 * 24 * 60 * 60 * 1000L
            val results = AppDatabaseProvider.getUsageDao().getTopCategories(sevenDaysAgo, toTime)
            setWeeklyCategories(results)
            val usages = AppDatabaseProvider.getUsageDao().getUsagesInRange(sevenDaysAgo, toTime)
            val diagram = async(Dispatchers.Default) {
                // Seven one-day buckets, with bucket 6 being today.
                buildDiagram(usages, sevenDaysAgo, results, 7, 24*60*60*1000L)
            }.await()
            setWeeklyDiagram(diagram)
        }
    }

    private fun loadWeeklyAppUsage() {
        viewModelScope.launch {
            val sevenDaysAgo = getToday().timeInMillis - 6 * 24 * 60 * 60 * 1000L
            val results = AppDatabaseProvider.getUsageDao().getAppTotals(sevenDaysAgo, sevenDaysAgo + 7 * 24 * 60 * 60 * 1000L)
            setWeeklyAppUsages(ArrayList(results))
        }
    }

    private fun loadWeeklyMostUsedCategory() {
        viewModelScope.launch {
            val sevenDaysAgo = getToday().timeInMillis - 6 * 24 * 60 * 60 * 1000L
            val results = AppDatabaseProvider.getUsageDao().getCategoryTotals(sevenDaysAgo, sevenDaysAgo + 7 * 24 * 60 * 60 * 1000L)
            setWeeklyMostUsedCategories(results)
        }
    }

    private fun loadWeeklyData() {
        loadWeeklyDiagram()
        loadWeeklyAppUsage()
        loadWeeklyMostUsedCategory()
    }

    /**
     * A usage is placed in a bucket by its startTime alone, so a session that crosses a bucket
     * boundary counts wholly in the bucket where it started.
     */
    private fun buildDiagram(
        usages: List<AppUsageResult>,
        fromTime: Long,
        categories: List<CategoryResult>,
        bucketCount: Int,
        bucketDuration: Long
    ): CategoryUsageData {
        val data = CategoryUsageData(bucketCount)
        // one slot per category, plus a last slot for usages outside those categories
        val topPackages = categories.map { it.category }
        (0 until bucketCount).forEach { i ->
            val bucketStart = fromTime + i * bucketDuration
            val bucketEnd = bucketStart + bucketDuration
            // A usage that starts before fromTime or after the last bucket lands in no bucket.
            val bucketUsages = usages.filter { it.startTime in bucketStart until bucketEnd }
            // For example, with three top categories, indexes 0 to 2 hold their sums and index 3
            // holds everything else.
            val counts = IntArray(categories.size + 1)
            categories.forEachIndexed { idx, cat ->
                counts[idx] = bucketUsages.filter { it.category == cat.category }.sumOf { it.duration }
            }
            // Every bucket usage either matches a listed category or falls into this last slot, so
            // the slots of a bucket add up to its bucket total.
            counts[categories.size] = bucketUsages.filter { it.category !in topPackages }.sumOf { it.duration }
            data.perBucket[i] = counts
            data.bucketTotals[i] = bucketUsages.sumOf { it.duration }
        }
        // The ?: 0 covers maxOrNull returning null, as when bucketCount is 0.
        data.maxValue = data.bucketTotals.maxOrNull() ?: 0
        // Sums every usage passed in, including any that fell outside all buckets.
        data.total = usages.sumOf { it.duration }
        return data
    }

    /**
     * Both groups are fetched again; each result replaces its cache when it arrives, and the
     * setters update whatever is currently shown.
     */
    fun reloadAll() {
        loadDailyData()
        loadWeeklyData()
    }

    /**
     * This only records the flag. The data being shown is switched by setWeek.
     */
    fun setShowCategories(showCategories: Boolean) {
        _showCategories.value = showCategories
    }

    // switches the published livedata between the two caches without refetching.
    fun setWeek(week: Boolean) {
        // Returning when nothing changed keeps observers from being notified again with the same
        // data.
        if (_isWeek.value == week) return
        _isWeek.value = week
        if (week) {
            // A cache can still be null if its load has not finished; null is published then, and
            // the matching weekly setter publishes the real value on completion because isWeek is
            // now true.
            _appUsages.value = weeklyAppUsages
            _diagram.value = weeklyDiagram
            _categories.value = weeklyCategories
            _mostUsedCategories.value = weeklyMostUsedCategories
        } else {
            _appUsages.value = dailyAppUsages
            _diagram.value = dailyDiagram
            _categories.value = dailyCategories
            _mostUsedCategories.value = dailyMostUsedCategories
        }
    }

    fun refreshVipStatus() {
        // Reads the "vip_level" preference with a default of 0; the upgrade prompt is hidden only
        // when the level is exactly 2.
        val vipLevel = PrefsUtils.getPref(AppContext.getAppContext(), "vip_level", 0)
        _showUpgrade.value = vipLevel != 2
        // The premium flag comes from ViewUtils.isSwitchModeEnabled and does not depend on the
        // level read above.
        _premium.value = ViewUtils.isSwitchModeEnabled()
    }
}
