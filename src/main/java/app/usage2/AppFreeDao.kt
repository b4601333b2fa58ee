/*
 * Mixes blocking single-row calls, a LiveData view of every row and a suspending batch delete;
 * AppFreeDaoImpl runs the SQL for app_free.
 */
package app.usage2

import androidx.lifecycle.LiveData

/**
 * app_free. The lock screen writes it blocking from its own thread.
 */
interface AppFreeDao {
    fun insert(freeTime: AppFreeTime)

    fun update(freeTime: AppFreeTime)

    fun findByPackageName(packageName: String): AppFreeTime?

    fun observeFreeTimes(): LiveData<List<AppFreeTime>>

    suspend fun deleteFreeTimes(freeTimes: Array<AppFreeTime>)
}
