/*
 * Hands out the DAOs of one lazily built AppRoomDatabase and runs blocks in its transactions. Each
 * DAO is offered both as a property and as a get-function that returns the same object. Every
 * getter reads database, so whichever DAO is asked for first triggers the build.
 */
package app.usage2

import master.app.screentime.database.AppRoomDatabase

/**
 * Single entry point to the database. The Room instance is built by AppDatabaseBuilder on first
 * use and then shared by every DAO getter. Each getter reaches the table it is named for.
 */
object AppDatabaseProvider {
    /**
     * lazy without a mode is synchronized, so concurrent first calls build only one database.
     */
    private val databaseLazy = lazy(AppDatabaseBuilder.INSTANCE)

    private val database: AppRoomDatabase
        get() = databaseLazy.value

    /**
     * app_usage; Java calls it usageDao().
     */
    @get:JvmName("usageDao")
    val usageDao: UsageDao
        get() = database.appUsageDao

    /**
     * JvmName renames this getter to appInfoDao() so it does not clash on the JVM with
     * getAppInfoDao() below; usageDao uses JvmName the same way to avoid a clash with
     * getUsageDao().
     */
    val appInfoDao: AppInfoDao
        @JvmName("appInfoDao") get() = database.appInfoDao

    /**
     * app_limit.
     */
    val appInfoRepository: AppLimitDao
        get() = database.appLimitDao

    fun getAlwaysAllowedDao(): AlwaysAllowedDao = database.alwaysAllowedDao

    fun getAppFreeDao(): AppFreeDao = database.appFreeDao

    fun getAppInfoDao(): AppInfoDao = database.appInfoDao

    fun getAppLimitDao(): AppLimitDao = database.appLimitDao

    fun getUsageDao(): UsageDao = database.appUsageDao

    fun getCategoryDisplayLabelDao(): CategoryDisplayLabelDao = database.categoryDisplayLabelDao

    /**
     * The runnable runs inside one Room transaction, and an exception thrown from it rolls back
     * every write made in it.
     */
    fun runInTransaction(runnable: () -> Unit) {
        database.runInTransaction { runnable() }
    }
}
