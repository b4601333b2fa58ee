/*
 * Checks the usage DAO queries against a fresh in-memory Room database for each test. It also
 * upgrades a hand-made version 1 file through the chain of migrations. Ranges run from start
 * inclusive to end exclusive.
 */
package app.usage2

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import kotlinx.coroutines.runBlocking
import master.app.screentime.database.AppRoomDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UsageDaoTest {
    private lateinit var db: AppRoomDatabase

    @Before
    fun open() {
        val context: Context = RuntimeEnvironment.getApplication()
        // Main-thread queries are allowed because the tests call the DAO from runBlocking on the
        // test thread.
        db = Room.inMemoryDatabaseBuilder(context, AppRoomDatabase::class.java).allowMainThreadQueries().build()
    }

    @After
    fun close() = db.close()

    @Test
    fun usageIsSummedPerDayPackageAndCategory() = runBlocking {
        val usage = db.appUsageDao
        // com.chat files under SOCIAL and com.read under BOOKS_AND_REFERENCE. Only SOCIAL gets a
        // display label, and com.game gets no app info at all.
        db.appInfoDao.insert(AppInfo("com.chat", "Dev", "SOCIAL", "Everyone", 0))
        db.appInfoDao.insert(AppInfo("com.read", "Dev", "BOOKS_AND_REFERENCE", "Everyone", 0))
        db.categoryDisplayLabelDao.insert(CategoryDisplayLabel("SOCIAL", "", "Social"))
        // One day in millis; every query below covers [day, 2 * day).
        val day = 86_400_000L
        usage.insert(AppUsage("1", "com.chat", day + 1_000, 60_000))
        usage.insert(AppUsage("2", "com.chat", day + 3_600_000, 30_000))
        usage.insert(AppUsage("3", "com.read", day + 7_200_000, 20_000))
        usage.insert(AppUsage("4", "com.game", day + 9_000_000, 10_000))
        // the next day does not count
        usage.insert(AppUsage("5", "com.chat", 2 * day, 99_000))

        // 60000 + 30000 + 20000 + 10000 = 120000. The row at exactly 2 * day is left out, which
        // shows the end is exclusive.
        assertEquals(120_000L, usage.getTotalUsage(day, 2 * day))
        assertEquals(90_000, usage.getPackageDuration("com.chat", day, 2 * day))
        // Totals come longest first and include com.game, which has no app info.
        assertEquals(listOf("com.chat" to 90_000, "com.read" to 20_000, "com.game" to 10_000),
            usage.getAppTotals(day, 2 * day).map { it.packageName to it.duration })
        // The label joins in where one exists and is null otherwise. An app with no app info falls
        // under a null category.
        assertEquals(
            listOf(CategoryResult("SOCIAL", "Social", 90_000), CategoryResult("BOOKS_AND_REFERENCE", null, 20_000),
                CategoryResult(null, null, 10_000)),
            usage.getCategoryTotals(day, 2 * day))
        assertEquals(20_000, usage.getCategoryDuration("BOOKS_AND_REFERENCE", day, 2 * day))
        assertEquals(listOf(60_000, 30_000), usage.getUsagesInCategory("SOCIAL", day, 2 * day).map { it.duration })
        // A range with no rows gives null, not 0.
        assertNull(usage.getTotalUsage(3 * day, 4 * day))
        // newest first, as the collector expects
        assertEquals(listOf("5", "4", "3", "2", "1"), usage.getAll().map { it.usageId })
    }

    @Test
    fun notificationTotalsHoldAtMostThreeCategories() = runBlocking {
        val categories = listOf("A", "B", "C", "D")
        categories.forEachIndexed { i, category ->
            db.appInfoDao.insert(AppInfo("p$i", "Dev", category, "Everyone", 0))
            db.appUsageDao.insert(AppUsage("u$i", "p$i", 1_000L, (i + 1) * 1_000L))
        }
        assertEquals(listOf("D", "C", "B"), db.appUsageDao.getTopCategories(0, 10_000).map { it.category })
    }

    @Test
    fun version1FileMigratesToTheCurrentSchemaKeepingUsage() = runBlocking {
        val context: Context = RuntimeEnvironment.getApplication()
        // The databases directory may not exist yet, so it is created first.
        val file = context.getDatabasePath("old.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            // Only the app_usage table of version 1 is built, with one row of 5000.
            it.execSQL("CREATE TABLE `app_usage` (`usage_id` TEXT NOT NULL, `package_name` TEXT NOT NULL, `start_time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, PRIMARY KEY(`usage_id`))")
            it.execSQL("INSERT INTO app_usage VALUES ('1', 'com.chat', 1000, 5000)")
            // Version 1 makes Room run the chain of migrations. Without a path from 1 to the
            // schema Room expects, the build fails.
            it.version = 1
        }
        val migrated = Room.databaseBuilder(context, AppRoomDatabase::class.java, "old.db")
            .addMigrations(Migrations.getMigration1To2(), Migrations.getMigration2To3(), Migrations.getMigration3To4(), Migrations.getMigration4To5())
            .allowMainThreadQueries().build()
        assertEquals(5000L, migrated.appUsageDao.getTotalUsage(0, 10_000))
        // The migration created the app limit table, and it starts empty.
        assertEquals(0, migrated.appLimitDao.getAll().size)
        migrated.close()
    }
}
