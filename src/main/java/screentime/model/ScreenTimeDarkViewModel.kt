/*
 * Holds a screen-time entry and keeps it current. On creation it publishes a cached entry if that
 * entry was loaded within 601 seconds, then polls once a second. It reloads when 60 seconds have
 * passed since the last publish, or when the last_timestamp preference is newer than the last
 * sync. Loads run loadScreenTimeEntry on a dedicated pool, then publish the entry and the time of
 * day on viewModelScope's dispatcher. The portrait, landscape and tablet flags come from the VIP
 * level and switch mode.
 */
package screentime.model

import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.AppContext
import app.info.PrefsUtils
import app.info.ViewUtils
import app.info.getVipLevel
import java.util.Calendar
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScreenTimeDarkViewModel : ViewModel() {

    val entry: MutableLiveData<ScreenTimeEntry?> = MutableLiveData()

    val timeOfDay: MutableLiveData<Int> = MutableLiveData()

    /**
     * This is the elapsedRealtime of the last publish, and it drives the 60-second reload. It
     * starts at 0, so the first poll loads unless a fresh cached entry was published.
     */
    var lastElapsedRealtime: Long = 0L

    /**
     * This is the wall-clock time of the last publish, compared against the last_timestamp
     * preference.
     */
    var lastSyncTime: Long = 0L

    private val portraitState = MutableLiveData(false)

    val portrait: LiveData<Boolean> = portraitState

    private val landscapeState = MutableLiveData(false)

    val landscape: LiveData<Boolean> = landscapeState

    private val tabletState = MutableLiveData(false)

    val tablet: LiveData<Boolean> = tabletState

    private var executor: ExecutorService? = Executors.newFixedThreadPool(128)
    /**
     * When dispatcher is null, loadDataImmediately returns without loading anything.
     */
    private var dispatcher: ExecutorCoroutineDispatcher? = executor!!.asCoroutineDispatcher()

    init {
        // landscape and tablet stay false until refreshFlags runs.
        portraitState.value = getVipLevel() != 2
        loadData()
    }

    private fun getFreshEntry(): ScreenTimeEntry? {
        return AppContext.getPreferences().let {
            // A cached entry is reused only if it is under 601,000 ms old by elapsedRealtime. For
            // example, an entry loaded 600,000 ms ago still qualifies.
            if (it != null && SystemClock.elapsedRealtime() - it.loadedAt < 601_000)
                it else null
        }
    }

    private fun loadData() {
        viewModelScope.launch {
            val freshEntry = getFreshEntry()
            if (freshEntry != null) {
                entry.value = freshEntry
                lastElapsedRealtime = SystemClock.elapsedRealtime()
                lastSyncTime = System.currentTimeMillis()
            }
            // The loop ends only when viewModelScope is cancelled, which takes effect at the
            // delay.
            while (true) {
                if (SystemClock.elapsedRealtime() - lastElapsedRealtime >= 60_000L) {
                    // Load data anyways.
                    loadDataImmediately()
                }
                val lastTimestamp = PrefsUtils.getPref(
                    AppContext.getAppContext(),
                    "last_timestamp",
                    0L
                )
                // A last_timestamp written after the last sync forces a reload, so that write is
                // picked up within about a second.
                if (lastTimestamp > lastSyncTime) {
                    loadDataImmediately()
                }
                delay(1000L)
            }
        }
    }

    private suspend fun loadDataImmediately() {
        val currentDispatcher = dispatcher ?: return
        val freshEntry = withContext(currentDispatcher) {
            loadScreenTimeEntry(currentDispatcher)
        }
        // After withContext the code is back on viewModelScope's dispatcher, so the LiveData
        // values are set directly.
        entry.value = freshEntry
        lastElapsedRealtime = SystemClock.elapsedRealtime()
        lastSyncTime = System.currentTimeMillis()
        // Encodes the time as hours times 100 plus minutes, so 14:05 becomes 1405.
        timeOfDay.value = Calendar.getInstance().let { c ->
            100 * c.get(Calendar.HOUR_OF_DAY) + c.get(Calendar.MINUTE)
        }
    }

    /**
     * This load runs outside the polling loop but updates the same timestamps, which delays the
     * next timed reload.
     */
    fun reloadData() {
        viewModelScope.launch {
            loadDataImmediately()
        }
    }

    fun refreshFlags() {
        portraitState.value = getVipLevel() != 2
        landscapeState.value = getVipLevel() == 2
        tabletState.value = ViewUtils.isSwitchModeEnabled()
    }

    override fun onCleared() {
        super.onCleared()
        // shutdown stops the pool from accepting new tasks. viewModelScope, which runs the polling
        // loop, is cancelled when the ViewModel is cleared.
        executor?.shutdown()
    }
}
