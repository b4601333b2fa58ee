/*
 * Enforces daily usage limits by polling the foreground package about once a second on a single
 * coroutine loop, and opens a lock screen when a limit is used up. Database observers load limits,
 * free-time grants, package categories and always-allowed packages into in-memory collections, and
 * they do this on the same thread as the loop. For a package newly in front, checkAppOverQuota
 * reads today's usage and tests the matching app and category limits. It stores the smallest
 * remaining seconds in remainingQuota, and the loop checks again only once that many seconds have
 * passed since lastCheckTime. A package or category that is used up goes into blockedSet and is
 * then checked against free-time grants by checkAppOverTime. Polling begins only after start is
 * called.
 */
package app.screentime.lock

import android.os.SystemClock
import android.text.format.DateUtils
import app.AppContext
import app.info.Logger
import app.info.PrefsUtils
import app.info.UsageAccessUtils
import app.info.getToday
import app.usage.UsageManager
import app.usage2.AppDatabaseProvider
import app.usage2.AppFreeTime
import app.usage2.AppInfo
import app.usage2.AppLimit
import app.usage2.AllowedPackageEntity
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object LimitManager {

    private val supervisorJob = SupervisorJob()
    /**
     * Every coroutine in scope runs on this one thread, so the plain collections below are read
     * and changed only there.
     */
    private val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    private val scope = CoroutineScope(dispatcher + supervisorJob)
    private var started = false
    private val appContext get() = AppContext.getAppContext()

    // realtime from `SystemClock.elapsedRealtime()`
    private var lastCheckTime = 0L
    private var currentPackage: String? = null
    /**
     * Seconds of use left for currentPackage, counted from lastCheckTime. It stays Int.MAX_VALUE
     * when no limit applies, so the loop does not check again until the foreground package
     * changes.
     */
    private var remainingQuota = Int.MAX_VALUE
    /**
     * A new day is detected only when the day of the month differs from this stored value.
     */
    private var storedDay = dayOfMonth()

    // usage
    private val dailyUsage = mutableMapOf<String, Int>()
    private val categoryUsage = mutableMapOf<String, Int>()
    private val categoryByPackage = mutableMapOf<String, String>() // packageName -> category

    // limits
    private val appLimits = mutableListOf<AppLimitQuota>()
    private val categoryLimits = mutableListOf<AppLimitQuota>()
    private val freeTimes = mutableListOf<AppFreeTime>()

    /**
     * Packages the loop skips entirely; the always-allowed DAO replaces this set wholesale.
     */
    private val packageSet = mutableSetOf<String>()
    /**
     * Holds both package names and category names. An entry here skips the limit recalculation,
     * and only free time is checked, until a new day or a limit change clears the set.
     */
    private val blockedSet = mutableSetOf<String>()

    init {
        registerObservers()
    }

    private fun updateFreeTimes(list: List<AppFreeTime>) {
        freeTimes.clear()
        freeTimes.addAll(list)
    }

    private fun updateCategoryMap(list: List<AppInfo>) {
        categoryByPackage.clear()
        list.forEach {
            categoryByPackage[it.packageName] = it.category
        }
    }

    private fun updatePackageSet(list: List<AllowedPackageEntity>) {
        packageSet.clear()
        packageSet.addAll(list.map { it.packageName })
    }

    /**
     * Sums usage from the start of today to 24 hours later. Milliseconds become whole seconds, so
     * 90500 ms counts as 90 s. Packages without a category add only to dailyUsage.
     */
    private suspend fun loadUsageData() {
        dailyUsage.clear()
        categoryUsage.clear()

        val dao = AppDatabaseProvider.getUsageDao()
        val startOfDayMillis = getToday().timeInMillis
        val endOfDayMillis = startOfDayMillis + DateUtils.DAY_IN_MILLIS
        val usages = dao.getAppTotals(startOfDayMillis, endOfDayMillis)

        usages.forEach { usage ->
            dailyUsage[usage.packageName] = usage.duration / 1000
            val category = usage.category
            if (category != null) {
                val preDuration = categoryUsage[category] ?: 0
                categoryUsage[category] = preDuration + (usage.duration / 1000)
            }
        }
    }

    /**
     * Clearing currentPackage makes the next loop pass check the foreground package again. The
     * limit rebuild is queued on the same thread, so it runs only when the loop next suspends.
     */
    private fun resetForNewDay() {
        Logger.logTagged(TAG, "new day reset")
        currentPackage = null
        blockedSet.clear()
        scope.launch {
            val list = AppDatabaseProvider.getAppLimitDao().getAll()
            rebuildLimits(list)
        }
    }

    /**
     * Type 0 rows list package names and type 1 rows list categories, both comma-separated; other
     * types are ignored. For example, packageName "a,b" becomes one AppLimitQuota whose set is {a,
     * b}, with the duration for today's Calendar weekday.
     */
    private fun rebuildLimits(list: List<AppLimit>) {
        appLimits.clear()
        categoryLimits.clear()
        val today = Calendar.getInstance()
        val dayOfWeek = today.get(Calendar.DAY_OF_WEEK)
        Logger.logTagged(TAG, "dayOfWeek: $dayOfWeek")
        list.forEach {
            when (it.type) {
                0 -> {
                    val packageList = it.packageName!!.split(",")
                    val item = AppLimitQuota(
                        it.limitId,
                        it.durationFor(dayOfWeek),
                        packageList.toHashSet(),
                    )
                    appLimits.add(item)
                }
                1 -> {
                    val categories = it.category!!.split(",")
                    val item = AppLimitQuota(
                        it.limitId,
                        it.durationFor(dayOfWeek),
                        categories.toHashSet(),
                    )
                    categoryLimits.add(item)
                }
            }
        }
    }

    private suspend fun checkAppOverQuota(packageName: String) {
        Logger.logTagged(TAG, "check app over quota $packageName")
        // The time is stamped first, so the loop's elapsed-time test measures from this check.
        lastCheckTime = SystemClock.elapsedRealtime()
        if (blockedSet.contains(packageName)) {
            Logger.logTagged(TAG, "blocked app, check ot. $packageName")
            checkAppOverTime(packageName)
            return
        }

        val category = categoryByPackage[packageName]
        if (category != null) {
            if (blockedSet.contains(category)) {
                Logger.logTagged(TAG, "blocked category, check ot. $packageName")
                checkAppOverTime(packageName)
                return
            }
        }

        // Usage is reloaded only for packages that are not already blocked.
        loadUsageData()
        var remainingApp = Int.MAX_VALUE

        // app
        val appLimitList = appLimits.filter {
            it.packageOrCategorySet.contains(packageName)
        }
        if (appLimitList.isNotEmpty()) {
            appLimitList.forEach {
                it.updateUsage(dailyUsage)
            }
            val appBlocked = appLimitList.count { it.isExhausted }
            if (appBlocked > 0) {
                blockedSet.add(packageName)
                checkAppOverTime(packageName)
                return
            }
            // The tightest app limit wins: limits with 600 s and 120 s left give 120.
            remainingApp = appLimitList.map { it.remainingTime }.minOrNull() ?: 0
        }

        // category
        if (category == null) {
            remainingQuota = remainingApp
            return
        }
        val categoryLimitList = categoryLimits.filter {
            it.packageOrCategorySet.contains(category)
        }
        if (categoryLimitList.isEmpty()) {
            remainingQuota = remainingApp
            return
        }
        categoryLimitList.forEach {
            it.updateUsage(categoryUsage)
        }
        val categoryBlocked = categoryLimitList.count { it.isExhausted }
        if (categoryBlocked > 0) {
            // The block is stored under the category name, so any other package in that category
            // is caught by the check above without recomputing usage.
            blockedSet.add(category)
            checkAppOverTime(packageName)
            return
        }
        val categoryRemaining = categoryLimitList.map { it.remainingTime }.minOrNull() ?: 0
        // For example, 300 s left on the app and 120 s on its category give remainingQuota 120.
        remainingQuota = minOf(remainingApp, categoryRemaining)
    }

    // 判断包名是否是永久免费包，如果不是，直接lock
    // 如果是，但是免费时间已经结束，删除之，并且lock
    // 如果是，并且免费时间没有到达，返回剩余可用时
    private suspend fun checkAppOverTime(packageName: String) {

        // Only the first grant for the package is used.
        val free = freeTimes.firstOrNull { it.packageName == packageName }

        if (free == null) {
            blockPackage(packageName)
            return
        }

        // A free-time entry granted before the start of today is expired. It is deleted and
        // the package is locked.
        if (free.startTime < getToday().timeInMillis) {
            val dao = AppDatabaseProvider.getAppFreeDao()
            dao.deleteFreeTimes(arrayOf(free))
            Logger.logTagged(TAG, "delete old app free")
            blockPackage(packageName)
            return
        }

        val dao = AppDatabaseProvider.getUsageDao()
        // Usage counts from the moment of the grant until now, in whole seconds, and is compared
        // with freeTime in the same unit.
        val usage = dao.getPackageDuration(
            packageName,
            free.startTime,
            System.currentTimeMillis()
        ) ?: 0
        val todayDuration = usage / 1000
        Logger.logTagged(TAG, "today duration: $todayDuration app free: ${free.freeTime}")
        if (todayDuration >= free.freeTime) {
            blockPackage(packageName)
            return
        }
        // For example, freeTime 900 with 300 s used leaves 600, which the loop then counts down
        // from lastCheckTime.
        remainingQuota = free.freeTime - todayDuration
        return
    }

    private fun blockPackage(packageName: String) {
        // With the quota at 0, the loop's elapsed-time test passes on the next pass. While the
        // package stays in front, it is checked again and the lock is started again about every
        // second.
        remainingQuota = 0
        Logger.logTagged("st", "do Over Quota Package: $packageName")
        LockLauncher.startLock(appContext, packageName)
    }

    private fun dayOfMonth(): Int {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
    }

    private fun isLimitEnabled(): Boolean {
        // Limits are on when the preference has never been set.
        return PrefsUtils.getPref(appContext, "limit_app_enable", true)
    }

    // The changes are handed to the polling loop's thread, so the lists are never changed while
    // a check reads them.
    private fun registerObservers() {
        AppDatabaseProvider.getAppLimitDao().observeAll().observeForever {
            scope.launch { onLimitDataChanged(it) }
        }
        AppDatabaseProvider.getAppFreeDao().observeFreeTimes().observeForever {
            scope.launch { updateFreeTimes(it) }
        }
        AppDatabaseProvider.getAppInfoDao().observeAppInfo().observeForever {
            scope.launch { updateCategoryMap(it) }
        }
        AppDatabaseProvider.getAlwaysAllowedDao().observePackages().observeForever {
            scope.launch { updatePackageSet(it) }
        }
    }

    private fun onLimitDataChanged(list: List<AppLimit>) {
        Logger.logTagged(TAG, "limit data changed, re-initialize")
        // Old blocks may not match the new limits, so every package is evaluated again, the one in
        // front included.
        blockedSet.clear()
        currentPackage = null
        rebuildLimits(list)
    }

    fun start() {
        // Repeated calls return here, so only one polling loop is launched.
        if (started) {
            return
        }
        started = true
        val id = UUID.randomUUID().toString()
        Logger.logTagged("st", "start---> $id")
        scope.launch {
            while (true) {

                if (!isLimitEnabled()) {
                    // Clearing currentPackage while disabled makes the first package seen after
                    // re-enabling be checked afresh.
                    currentPackage = null
                    delay(1000)
                    Logger.logTagged(TAG, "limit disabled, just wait.")
                    continue
                }

                val currentDay = dayOfMonth()
                if (storedDay != currentDay) {
                    storedDay = currentDay
                    resetForNewDay()
                }

                // latest foreground package; our own package and packages in packageSet are skipped.
                val latestPkg = UsageAccessUtils.getForegroundPackage(appContext)
                // The app's own screens, such as the lock, are skipped without touching
                // currentPackage. If the locked package comes back to the front, it is treated as
                // the old package with quota 0 and is checked at once.
                if (latestPkg == appContext.packageName) {
                    delay(1000)
                    continue
                }
                if (latestPkg != null && packageSet.contains(latestPkg)) {
                    delay(1000)
                    continue
                }
                Logger.logTagged(
                    TAG,
                    "latest package name: $latestPkg $lastCheckTime $remainingQuota "
                )

                // Nothing is checked while the foreground package cannot be read.
                if (latestPkg == null) {
                    delay(1000)
                    continue
                }

                if (latestPkg != currentPackage) {
                    currentPackage = latestPkg
                    checkAppOverQuota(latestPkg)
                    Logger.logTagged(TAG, "new package, check quota")
                } else {
                    Logger.logTagged(TAG, "old package, checking...")
                    // The multiplication is done in Long, so Int.MAX_VALUE does not overflow. For
                    // example, with 120 s of quota, a check 121 s later compares 121000 > 120000
                    // and runs.
                    if (SystemClock.elapsedRealtime() - lastCheckTime > remainingQuota * 1000L) {
                        Logger.logTagged(
                            TAG,
                            "quota: $remainingQuota, check interval: " +
                                    "${(SystemClock.elapsedRealtime() - lastCheckTime) / 1000}"
                        )
                        checkAppOverQuota(latestPkg)
                    } else {
                        // close usage
                        val diff = (SystemClock.elapsedRealtime() - lastCheckTime) / 1000
                        // diff is in whole seconds; with 60 s of quota and 59 s elapsed, 60 - 59 =
                        // 1 and the usage thread is stopped.
                        if (remainingQuota - diff == 1L) {
                            UsageManager.stopThread()
                        }
                        Logger.logTagged(TAG, "just ignore. $diff  - $remainingQuota")
                    }
                }
                delay(1000)
            }
        }
    }

}

/**
 * Most log lines use this tag, while start and blockPackage log under "st".
 */
private const val TAG = "limit_manager"
