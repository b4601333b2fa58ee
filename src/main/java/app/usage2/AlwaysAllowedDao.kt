/*
 * Declares suspending writes and reads plus a LiveData view of the same rows; AlwaysAllowedDaoImpl
 * runs the SQL.
 */
package app.usage2

import androidx.lifecycle.LiveData

/**
 * always_allowed: packages that limits never lock.
 */
interface AlwaysAllowedDao {
    suspend fun clear()

    suspend fun insertAll(vararg entities: AllowedPackageEntity)

    suspend fun getAllPackages(): List<AllowedPackageEntity>

    fun observePackages(): LiveData<List<AllowedPackageEntity>>
}
