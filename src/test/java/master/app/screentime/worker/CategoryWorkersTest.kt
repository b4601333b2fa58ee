/*
 * Launches the app, waits for the two unique works its start enqueues to finish, then checks the
 * rows they wrote to the app-info and category-label tables and how the overview shows them.
 * Database calls run on a plain thread that is joined at once, so the test waits for them. await
 * drains the main looper between sleeps so that work results reach the UI. tearDown restores the
 * default locale that the label test changes.
 */
package master.app.screentime.worker

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.info.getToday
import app.usage2.AppDatabaseProvider
import app.usage2.AppUsage
import java.util.Locale
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import master.app.screentime.R
import master.app.screentime.TestApp

/** The workers that the app's start enqueues ask the local server that the test run starts (LocalServerListener). */
@RunWith(RobolectricTestRunner::class)
class CategoryWorkersTest {
    /**
     * Captured when the test object is built, before any test changes the default.
     */
    private val locale = Locale.getDefault()
    private val app: Application get() = RuntimeEnvironment.getApplication()

    /** The database outlives a test; Room refuses the main thread, which tests run on. */
    @Before
    fun setUp() = thread {
        AppDatabaseProvider.usageDao.clear()
        AppDatabaseProvider.appInfoDao.deleteAll()
    }.join()

    @After
    fun tearDown() = Locale.setDefault(locale)

    /** Starts the app from its launcher; answers the states of both works once they have finished. */
    private fun start(): Pair<FragmentActivity, List<WorkInfo.State>> {
        val activity = TestApp.launch().get()
        val states = {
            listOf("query_package_category", "query_category_display_label").map {
                // single requires exactly one WorkInfo for each unique name and throws otherwise.
                WorkManager.getInstance(app).getWorkInfosForUniqueWork(it).get().single().state
            }
        }
        // await gives up silently after 5 seconds, so unfinished works show up in the states the
        // caller asserts.
        await { states().all { it.isFinished } }
        return activity to states()
    }

    /** Lets the main thread, which the test holds, run while work goes on off it, until done or 5 s have passed. */
    private fun await(done: () -> Boolean) {
        var waits = 0
        while (waits++ < 100 && !done()) {
            Thread.sleep(50)
            shadowOf(getMainLooper()).idle()
        }
    }

    /**
     * Filled on the worker thread and returned after join, so the caller sees every entry.
     */
    private fun labels(): Map<String, String> = mutableMapOf<String, String>().also { labels ->
        thread { AppDatabaseProvider.getCategoryDisplayLabelDao().queryAll().forEach { labels[it.category] = it.displayName } }.join()
    }

    /**
     * The view and all its descendants, depth first, hidden ones included.
     */
    private fun View.all(): List<View> =
        listOf(this) + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).all() } else emptyList()

    private fun addLauncherApp(packageName: String) {
        val component = ComponentName(packageName, "$packageName.Main")
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(component)
            addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
    }

    @Test
    fun theStartFilesLauncherAndUsedAppsUnderTheAppsCategoriesFromTheServer() {
        addLauncherApp("com.whatsapp")
        // Launcher apps with no usage are filed too, and the used package below has usage but no
        // launcher entry.
        addLauncherApp("org.unknown.tool")
        thread {
            AppDatabaseProvider.usageDao.insert(AppUsage("u1", "com.whatsapp", getToday().timeInMillis, 40 * 60_000L))
            AppDatabaseProvider.usageDao.insert(AppUsage("u2", "com.google.android.apps.maps", getToday().timeInMillis, 25 * 60_000L))
        }.join()

        val (activity, states) = start()
        assertEquals(listOf(WorkInfo.State.SUCCEEDED, WorkInfo.State.SUCCEEDED), states)

        val infos = runBlocking { AppDatabaseProvider.getAppInfoDao().getAll() }.associateBy { it.packageName }
        // the store's COMMUNICATION and TRAVEL_AND_LOCAL are filed under the app's SOCIAL and LIFESTYLE
        assertEquals("SOCIAL", infos["com.whatsapp"]!!.category)
        assertEquals("WhatsApp LLC", infos["com.whatsapp"]!!.developer)
        assertEquals("LIFESTYLE", infos["com.google.android.apps.maps"]!!.category)
        // A package the server does not know is filed under OTHER.
        assertEquals("OTHER", infos["org.unknown.tool"]!!.category)
        // each of them has a name to show
        val labels = labels()
        assertEquals(listOf("Social", "Lifestyle", "Other"), listOf("SOCIAL", "LIFESTYLE", "OTHER").map { labels[it] })
        // the overview, told by the works, shows them by name
        val home = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!.requireView()
        home.all().first { it is TextView && it.text == "Show categories" }.performClick()
        val names = { home.all().filter { it.id == R.id.nameText && it.isShown }.map { (it as TextView).text.toString() } }
        // Only categories with usage today are listed, Social with 40 minutes before Lifestyle
        // with 25.
        await { names() == listOf("Social", "Lifestyle") }
        assertEquals(listOf("Social", "Lifestyle"), names())
    }

    @Test
    fun categoryLabelsFollowTheDeviceLocale() {
        Locale.setDefault(Locale.GERMANY)

        // Index 1 is the state of query_category_display_label.
        assertEquals(WorkInfo.State.SUCCEEDED, start().second[1])

        val labels = labels()
        // With the German locale, the labels are stored in German.
        assertEquals("Kunst & Design", labels["ART_AND_DESIGN"])
        assertEquals("Soziale Netzwerke", labels["SOCIAL"])
        // store categories filed under another of the app's categories get no label of their own
        assertEquals(null, labels["COMMUNICATION"])
        assertEquals(null, labels["GAME_ACTION"])
    }
}
