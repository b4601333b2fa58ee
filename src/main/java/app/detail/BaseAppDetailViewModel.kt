/*
 * Abstract view model for one app's detail screen, keyed by packageName, that publishes the clock,
 * the app's label and icon, its stored info record and the limits that apply to it. The init block
 * launches all four loaders in viewModelScope, and each writes its LiveData from the launching
 * coroutine while blocking lookups run on IO or Default. Subclasses fill usage data and average
 * duration through the protected mutable accessors; this class never sets them.
 */
package app.detail

import android.app.Application
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.AppContext
import app.BaseAndroidViewModel
import app.usage.AppUsageData
import app.usage2.AppDatabaseProvider
import app.usage2.AppInfoResult
import app.usage2.AppLimit
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import master.app.screentime.R

abstract class BaseAppDetailViewModel(application: Application, protected val packageName: String) :
    BaseAndroidViewModel(application) {
    private val currentTime = MutableLiveData<Int>()
    fun getCurrentTime(): LiveData<Int> = currentTime

    private val usageData = MutableLiveData<AppUsageData>()
    fun getUsageData(): LiveData<AppUsageData> = usageData
    protected val mutableUsageData get() = usageData

    private val averageDuration = MutableLiveData<Int>()
    fun getAverageDuration(): LiveData<Int> = averageDuration
    protected val mutableAverageDuration get() = averageDuration

    private val appName = MutableLiveData<CharSequence>()
    fun getAppName(): LiveData<CharSequence> = appName

    private val appIcon = MutableLiveData<Drawable>()
    fun getAppIcon(): LiveData<Drawable> = appIcon

    private val appInfo = MutableLiveData<AppInfoResult>()
    fun getAppInfo(): LiveData<AppInfoResult> = appInfo

    private val appLimits = MutableLiveData<List<AppLimit>>()
    fun getAppLimits(): LiveData<List<AppLimit>> = appLimits

    private fun loadAppNameAndIcon() {
        viewModelScope.launch {
            val packageManager = AppContext.application.packageManager
            try {
                val applicationInfo = packageManager.getApplicationInfo(packageName, 0)
                // Both package lookups are started before either await, so the icon and label load
                // concurrently on IO.
                val appIconDeferred = async(Dispatchers.IO) {
                    packageManager.getApplicationIcon(applicationInfo)
                }
                val appNameDeferred = async(Dispatchers.IO) {
                    packageManager.getApplicationLabel(applicationInfo)
                }

                appName.value = appNameDeferred.await()
                appIcon.value = appIconDeferred.await()

            } catch (e: PackageManager.NameNotFoundException) {
                appName.value = packageName
                appIcon.value =
                    AppContext.application.resources.getDrawable(R.mipmap.uninstalled_ic_launcher)
            }
        }
    }

    private fun startUpdateCurrentTime() {
        viewModelScope.launch {
            while (true) {
                val calendar = Calendar.getInstance()
                // Current time encoded as HHMM
                val newCurrentTime =
                    calendar[Calendar.HOUR_OF_DAY] * 100 + calendar[Calendar.MINUTE]
                // The null check makes the first tick always publish, and later ticks publish only
                // when the minute changes, so observers see one update per minute. For example,
                // 9:07 gives 907 and 14:05 gives 1405.
                if (currentTime.value == null || newCurrentTime != currentTime.value) {
                    currentTime.value = newCurrentTime
                }
                // Polling every 500 ms shows a minute change within half a second of it happening.
                delay(500)
            }
        }
    }

    fun loadAppInfo() {
        viewModelScope.launch {
            // If no record exists, appInfo is left unset rather than cleared.
            val appInfoData = AppDatabaseProvider.appInfoDao.getAppInfoResult(packageName) ?: return@launch
            appInfo.value = appInfoData
        }
    }

    fun loadAppLimitData() {
        viewModelScope.launch {
            val limits = AppDatabaseProvider.appInfoRepository.getAll()
            val appInfo = AppDatabaseProvider.appInfoDao.findByPackageName(packageName)
            val category = appInfo?.category

            // A type 0 limit matches when its comma-separated package list contains this exact
            // package, so "a.b,c.d" matches "c.d" but not "c". A type 1 limit needs a known
            // category that appears in its comma-separated category list. Any other type is
            // dropped.
            val filteredLimits = withContext(Dispatchers.Default) {
                limits.filter { limit ->
                    when (limit.type) {
                        0 -> {
                            limit.packageName?.split(",")?.contains(packageName) == true
                        }

                        1 -> {
                            category != null && limit.category?.split(",")
                                ?.contains(category) == true
                        }
                        else -> false
                    }
                }
            }

            // Each kept limit has its package or category field overwritten with this app's single
            // value, so a shared limit reads as belonging to this app alone.
            for (limit in filteredLimits) {
                when (limit.type) {
                    0 -> {
                        limit.packageName = packageName
                    }
                    1 -> {
                        limit.category = category
                    }
                }
            }

            appLimits.value = filteredLimits
        }
    }

    /**
     * The four loaders run independently, so their LiveData values can arrive in any order.
     */
    init {
        startUpdateCurrentTime()
        loadAppNameAndIcon()
        loadAppInfo()
        loadAppLimitData()
    }
}
