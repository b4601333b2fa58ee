package master.app.screentime.worker

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.usage2.AppDatabaseProvider
import app.usage2.AppUsage
import java.util.Locale
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import master.app.screentime.TestApp
import master.app.screentime.ui.AppStartupHelper

/** The workers ask the local server that the test run starts (LocalServerListener). */
@RunWith(RobolectricTestRunner::class)
class CategoryWorkersTest {
    private val locale = Locale.getDefault()
    private val worker = Executors.newSingleThreadExecutor()
    private val app: Application get() = RuntimeEnvironment.getApplication()

    /** Room refuses the main thread, which tests run on. */
    private fun <T> offMain(block: () -> T): T = worker.submit(block).get()

    @Before
    fun setUp() {
        TestApp.prepare()
        offMain { AppDatabaseProvider.getAppInfoDao().deleteAll() }
    }

    @After
    fun tearDown() = Locale.setDefault(locale)

    /** Enqueues both workers as the main screen does; answers the state of one of them. */
    private fun warmUp(uniqueName: String): WorkInfo.State = offMain {
        AppStartupHelper.warmUp()
        WorkManager.getInstance(app).getWorkInfosForUniqueWork(uniqueName).get().single().state
    }

    private fun addLauncherApp(packageName: String) {
        val component = ComponentName(packageName, "$packageName.Main")
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(component)
            addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
    }

    @Test
    fun packageCategoriesComeFromTheServerAndUnknownAppsFallBackToOther() {
        addLauncherApp("com.whatsapp")
        addLauncherApp("org.unknown.tool")
        offMain { AppDatabaseProvider.usageDao.insert(AppUsage("u1", "com.android.chrome", 1_000L, 5_000L)) }

        assertEquals(WorkInfo.State.SUCCEEDED, warmUp("query_package_category"))

        val infos = runBlocking { AppDatabaseProvider.getAppInfoDao().getAll() }.associateBy { it.packageName }
        assertEquals("COMMUNICATION", infos["com.whatsapp"]!!.category)
        assertEquals("WhatsApp LLC", infos["com.whatsapp"]!!.developer)
        assertEquals("COMMUNICATION", infos["com.android.chrome"]!!.category)
        assertEquals("OTHER", infos["org.unknown.tool"]!!.category)
    }

    @Test
    fun categoryLabelsFollowTheDeviceLocale() {
        Locale.setDefault(Locale.GERMANY)

        assertEquals(WorkInfo.State.SUCCEEDED, warmUp("query_category_display_label"))

        val labels = offMain { AppDatabaseProvider.getCategoryDisplayLabelDao().queryAll() }.associateBy { it.category }
        assertEquals("Kunst & Design", labels["ART_AND_DESIGN"]!!.displayName)
        assertEquals("Kommunikation", labels["COMMUNICATION"]!!.displayName)
        // game sub-categories fold into GAME and get no label of their own
        assertEquals(null, labels["GAME_ACTION"])
        assertEquals("OTHER", labels["OTHER"]!!.mappingCategory)
    }
}
