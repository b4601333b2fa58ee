/*
 * Drives the limits tab of the main activity as a user would and checks the rows that the limit
 * DAO stores. setUp gives every test the same data: a launchable package labelled Chat, its app
 * info in category SOCIAL, today's usage for it, and no stored limits. The limits property queries
 * the DAO afresh on each read, and poll retries a lookup while database and UI work finish on
 * other threads. Views are reached by their shown text, and clicks go to the nearest clickable
 * ancestor.
 */
package master.app.screentime.modules.lock.list

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.app.AlertDialog
import android.os.Looper.getMainLooper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.work.testing.WorkManagerTestInitHelper
import app.info.getToday
import app.screentime.databinding.AppLimitBigItemBinding
import app.usage2.AppDatabaseProvider
import app.usage2.AppInfo
import app.usage2.AppLimit
import app.usage2.AppUsage
import app.usage2.CategoryDisplayLabel
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import master.app.screentime.R
import master.app.screentime.modules.main.ScreenTimeMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class LimitsTabTest {
    private val app = RuntimeEnvironment.getApplication()
    private val chat = "com.example.chat"
    private val limits get() = runBlocking(Dispatchers.IO) { AppDatabaseProvider.getAppLimitDao().getAll() }

    @Before
    fun setUp() {
        // Overlay drawing is allowed so that adding a limit goes straight on; the overlay test
        // turns it off.
        ShadowSettings.setCanDrawOverlays(true)
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        val appInfo = ApplicationInfo().apply { packageName = chat; nonLocalizedLabel = "Chat" }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = chat; applicationInfo = appInfo })
        // A launcher ResolveInfo makes queries for launcher activities find Chat.
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = chat; name = "Main"; applicationInfo = appInfo } })
        runBlocking(Dispatchers.IO) {
            AppDatabaseProvider.getAppLimitDao().getAll().forEach { AppDatabaseProvider.getAppLimitDao().deleteAll(it) }
            AppDatabaseProvider.getAppInfoDao().insert(AppInfo(chat, "Dev", "SOCIAL", "Everyone", 0))
            val labels = AppDatabaseProvider.getCategoryDisplayLabelDao()
            // The label is inserted only when missing, since it may already be stored.
            if (labels.findByCategory("SOCIAL") == null) labels.insert(CategoryDisplayLabel("SOCIAL", "", "Social"))
            // 1 800 000 ms is the 30 minutes of use that is shown later against the one-hour
            // limit.
            AppDatabaseProvider.getUsageDao().insert(AppUsage("u2", chat, getToday().timeInMillis, 1_800_000))
        }
    }

    @Test
    fun appLimitMadeInTheTabIsStoredAndShownWithItsProgress() {
        val activity = openLimitsTab()
        click(activity, app.getString(R.string.add_limit))
        click(activity, app.getString(R.string.limit_for_apps))
        click(activity, "Chat")
        click(activity, app.getString(R.string.btn_next))
        // Setting the first shown picker to 1 stores 3600, so this picker counts hours.
        turn(pickers(activity)[0], 1)
        click(activity, app.getString(R.string.btn_add))

        val limit = poll { limits.singleOrNull { it.packageName == chat } }!!
        assertEquals(3600, limit.timeLimit)
        val row = poll { findText(activity.window.decorView, "Chat") }!!
        // The row's parent is the bound item root, so its data binding gives access to the
        // subtitle and divider views.
        val binding = DataBindingUtil.getBinding<AppLimitBigItemBinding>(row.parent as View)!!
        // 30 of 60 minutes are used: the setUp usage measured against the new limit.
        assertEquals("30 min of 1 hr today", binding.subtitleView.text.toString())
        assertEquals(0.5f, binding.topDivider.alpha)
    }

    @Test
    fun categoryLimitMadeInTheTabIsStored() {
        val activity = openLimitsTab()
        click(activity, app.getString(R.string.add_limit))
        click(activity, app.getString(R.string.limit_for_categories))
        click(activity, "Social")
        click(activity, app.getString(R.string.btn_next))
        // Setting the second picker to 30 stores 1800, so this picker counts minutes.
        turn(pickers(activity)[1], 30)
        click(activity, app.getString(R.string.btn_add))

        val limit = poll { limits.singleOrNull { it.category == "SOCIAL" } }!!
        // A category limit is stored with type 1; the limits inserted directly for an app use 0.
        assertEquals(1, limit.type)
        assertEquals(1800, limit.timeLimit)
    }

    @Test
    fun storedLimitIsEditedPerWeekdayAndDeleted() {
        runBlocking(Dispatchers.IO) { AppDatabaseProvider.getAppLimitDao().insertAll(AppLimit("l2", chat, null, 3600, 0).apply { description = "Chat" }) }
        val activity = openLimitsTab()
        click(activity, "Chat")
        click(activity, app.getString(R.string.customize_days))
        click(activity, app.getString(R.string.monday))
        // With Monday chosen, setting the first picker to 2 stores 7200 in the second entry of
        // weekDays, and the other days keep the limit's 3600.
        turn(pickers(activity)[0], 2)
        click(activity.findViewById<View>(R.id.btnBack))

        // Once days are customised, the stored timeLimit is -1, which is how the wait tells that
        // the edit has been saved.
        val edited = poll { limits.singleOrNull { it.limitId == "l2" && it.timeLimit == -1 } }!!
        assertEquals(listOf(3600, 7200, 3600, 3600, 3600, 3600, 3600), edited.weekDays.toList())

        click(activity, app.getString(R.string.delete_limit))
        // The text is searched only within the menu's options, so the confirm row is tapped and
        // not the delete button.
        click(activity.findViewById<ViewGroup>(R.id.layoutMenuOptions), app.getString(R.string.delete_limit))
        // takeIf turns false into null so that poll keeps waiting until the row is gone.
        poll { limits.none { it.limitId == "l2" }.takeIf { it } }!!
    }

    @Test
    fun overlayPermissionIsAskedBeforeANewLimit() {
        ShadowSettings.setCanDrawOverlays(false)
        val activity = openLimitsTab()
        click(activity, app.getString(R.string.add_limit))
        click(activity, app.getString(R.string.limit_for_apps))

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.window_alert_permission), shadowOf(dialog).title)
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.action)
        // The settings screen is opened for this app through a package: URI.
        assertEquals("package:" + app.packageName, settings.dataString)
        // The tab stays open behind the request.
        assertNotNull(findText(activity.window.decorView, app.getString(R.string.add_limit)))
    }

    private fun openLimitsTab(): ScreenTimeMainActivity {
        val activity = Robolectric.buildActivity(ScreenTimeMainActivity::class.java).setup().get()
        // The limits tab is opened by clicking the view with id radioTheme.
        activity.findViewById<View>(R.id.radioTheme).performClick()
        idle()
        return activity
    }

    private fun idle() = shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Idles the main looper and then tries get, every 50 ms for up to 30 s; a null result after
     * that makes the callers' !! fail.
     */
    private fun <T> poll(get: () -> T?): T? {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            idle()
            get()?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    /** Taps a view: the tap goes to the view or the first ancestor that takes clicks. */
    private fun click(view: View) {
        var target = view
        while (!target.isClickable && target.parent is View) target = target.parent as View
        target.performClick()
        idle()
    }

    private fun click(activity: ScreenTimeMainActivity, text: String) = click(activity.window.decorView, text)

    private fun click(root: View, text: String) = click(poll { findText(root, text) }!!)

    private fun findText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text && view.isShown) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        }
        return null
    }

    private fun pickers(activity: ScreenTimeMainActivity): List<NumberPicker> {
        val found = mutableListOf<NumberPicker>()
        fun walk(view: View) {
            // Only shown pickers are collected, in tree order, so indexes 0 and 1 follow the
            // layout of the current screen.
            if (view is NumberPicker && view.isShown) found.add(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        return found
    }

    /** Turns a picker as the user would: its change listener hears the new value. */
    private fun turn(picker: NumberPicker, value: Int) {
        // NumberPicker's value setter does not notify its change listener, so the listener is read
        // from the private field and called with the old and new values.
        val field = NumberPicker::class.java.getDeclaredField("mOnValueChangeListener")
        field.isAccessible = true
        val old = picker.value
        picker.value = value
        (field.get(picker) as NumberPicker.OnValueChangeListener).onValueChange(picker, old, value)
        idle()
    }
}
