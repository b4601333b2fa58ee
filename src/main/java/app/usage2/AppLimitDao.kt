/*
 * The suspending members are for one-off reads and writes. observeAll returns LiveData instead, so
 * callers can keep watching the whole list.
 */
package app.usage2

import androidx.lifecycle.LiveData

/**
 * app_limit, implemented by LimitDaoImpl.
 */
interface AppLimitDao {
    suspend fun insertAll(vararg entities: AppLimit)

    suspend fun update(limit: AppLimit)

    /**
     * The limits of one limit_type: 0 app limits, 1 category limits.
     */
    suspend fun getByType(type: Int): List<AppLimit>

    suspend fun getAll(): List<AppLimit>

    suspend fun deleteAll(vararg entities: AppLimit)

    fun observeAll(): LiveData<List<AppLimit>>
}
