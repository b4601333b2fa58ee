/*
 * Drives the main activity's settings tab under Robolectric and checks what each control writes to
 * the "settings" shared preferences and where the tab's navigation lands. Each test first launches
 * the app through TestApp.launch and stores the result in the lateinit controller, which every
 * helper getter reads, so openSettings and the other helpers only work after that assignment. The
 * helpers find views by id or by shown text, click them and drain the main looper with
 * TestApp.idle, so the next assertion sees the new fragment, dialog or pref. waitFor polls instead
 * where the result comes from another thread. The mode-switch test reassigns controller, so the
 * helpers follow the restarted activity.
 */
package master.app.screentime.modules.settings

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Switch
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.usage.UsageManager
import app.usage2.AppDatabaseProvider
import kotlinx.coroutines.runBlocking
import master.app.screentime.R
import master.app.screentime.TestApp
import master.app.screentime.modules.lock.LockActivity
import master.app.screentime.modules.main.ScreenTimeMainActivity
import master.app.screentime.modules.main.ScreenTimeModeSwitchActivity
import master.app.screentime.service.StService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The settings tab from the app's start: switches, passcode, always-allowed apps and mode switch.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Read again on every use, so it always belongs to the current sandbox's application; mode 0
     * is Context.MODE_PRIVATE.
     */
    private val prefs get() = app.getSharedPreferences("settings", 0)
    /**
     * Assigned at the start of every test; any getter below throws
     * UninitializedPropertyAccessException if it is used before that.
     */
    private lateinit var controller: ActivityController<ScreenTimeMainActivity>
    private val activity get() = controller.get()
    /**
     * Indexed by digit value, so type maps '7' to keys[7] through it - '0'.
     */
    private val keys = listOf(R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4, R.id.key5, R.id.key6,
        R.id.key7, R.id.key8, R.id.key9)

    private fun openSettings() {
        activity.findViewById<View>(R.id.radioSettings).performClick()
        TestApp.idle()
    }

    /**
     * Returns the checked state after the click and after the listener has run, so a listener that
     * turns the switch back shows up as the unchanged state.
     */
    private fun toggle(id: Int): Boolean {
        val switch = activity.findViewById<Switch>(id)
        switch.performClick()
        TestApp.idle()
        return switch.isChecked
    }

    /**
     * Answers the current destination id of the NavHostFragment tagged nav_host_2, which the tests
     * compare with fragment ids; the cast throws if no fragment has that tag.
     */
    private fun destination() = (activity.supportFragmentManager.findFragmentByTag("nav_host_2") as NavHostFragment)
        .navController.currentDestination?.id

    /**
     * Depth-first search for the first shown TextView whose whole text equals the argument.
     * isShown is checked before descending, so text in a hidden tab, menu or dialog never matches.
     */
    private fun find(text: String, view: View = activity.window.decorView): View? = when {
        !view.isShown -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(text, view.getChildAt(it)) }
        else -> null
    }

    /** Clicks the shown row, option or button that holds the text. */
    private fun click(text: String, root: View = activity.window.decorView) {
        var view: View = find(text, root) ?: throw AssertionError("no $text")
        // Climbs from the matched label to the nearest ancestor with a click listener, because a
        // row is usually a clickable container and its label has no listener of its own.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        TestApp.idle()
    }

    /**
     * Searches only the latest dialog's window, so a view with the same text behind the dialog is
     * never hit.
     */
    private fun clickInDialog(text: Int) = click(activity.getString(text), ShadowDialog.getLatestDialog().window!!.decorView)

    private fun type(code: String) = code.forEach {
        // One click per digit, each followed by idling, so the passcode screen handles the keys
        // one at a time and in order; a non-digit character would index outside keys.
        activity.findViewById<View>(keys[it - '0']).performClick()
        TestApp.idle()
    }

    private fun shownText(id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** Waits for work the app hands to other threads (Room, the usage collector). */
    private fun waitFor(condition: () -> Boolean) {
        // At most 100 rounds of 50 ms, about 5 seconds, each draining the main looper so callbacks
        // posted back from worker threads run; on timeout it returns silently and leaves the
        // failure to the caller's next assertion.
        repeat(100) {
            shadowOf(getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun switchesWritePrefsAndTakeEffect() {
        controller = TestApp.launch()
        openSettings()
        // The usage collector as the service starts it (the service itself is not created here: its
        // other managers would stay running for the tests after this one).
        UsageManager.startThread()
        // The default of true in the read means a missing key fails the check, so the switch must
        // have written false.
        assertFalse(toggle(R.id.switchAppLimit))
        assertFalse(prefs.getBoolean("screen_time_enable", true))
        // Paused tracking moves last_timestamp on instead of reading usage; the collector is woken
        // from its pause until it does.
        waitFor { UsageManager.stopThread(); prefs.getLong("last_timestamp", 0) > 0 }
        // The poll above calls UsageManager.stopThread every round, because a single wake could
        // come before the collector sees the pref change; waitFor never fails on its own, so this
        // line does.
        assertTrue(prefs.getLong("last_timestamp", 0) > 0)

        // Android 12 and later start with the compact notification; off shows the extended one.
        val service = Robolectric.buildService(StService::class.java)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The switch starts checked here, so the first pass expects compact off and style 0, the
        // second compact on and style 1.
        for (compact in listOf(false, true)) {
            assertEquals(compact, toggle(R.id.switchNotificationStyle))
            assertEquals(if (compact) 1 else 0, prefs.getInt("notification_style", -1))
            // Drains the started-service queue up to the first intent with action
            // update_notification, discarding the others. If the queue runs out, the sequence ends
            // and first throws, so each toggle must have started such an intent.
            val update = generateSequence { shadowOf(app).nextStartedService }.first { it.action == "update_notification" }
            // The service is only built, never created, so onCreate does not run; only this one
            // start command is delivered.
            service.withIntent(update).startCommand(0, 1)
            // The extended layout is recognised by a non-null bigContentView on notification id
            // 10_000.
            waitFor { notifications.getNotification(10_000)?.let { (it.bigContentView == null) == compact } == true }
            assertEquals(compact, notifications.getNotification(10_000).bigContentView == null)
        }

        val headsUp = toggle(R.id.switchHeadsUpEnable)
        // Whatever the starting state, the pref must equal the new state; the default !headsUp
        // makes a missing key fail.
        assertEquals(headsUp, prefs.getBoolean("heads_up_enable", !headsUp))
    }

    @Test
    fun passcodeSetInSettingsGuardsAlwaysAllowedAppsAndClearing() {
        controller = TestApp.launch()
        openSettings()
        click("Use passcode")
        // With no passcode stored, this row opens the setup screen rather than the verify screen.
        assertEquals(R.id.passcodeFragment, destination())
        type("1234")
        assertEquals("Enter the passcode again", shownText(R.id.titleSetupPasscode))
        // A different second entry starts over.
        type("9999")
        assertEquals("Enter a new 4-digit passcode", shownText(R.id.titleSetupPasscode))
        // Eight digits enter the code twice: the first four as the new code, the last four as the
        // confirmation.
        type("12341234")
        assertEquals("1234", prefs.getString("passcode", ""))
        assertEquals(R.id.settingFragment, destination())
        click("Change passcode")
        // Limited to layoutMenuOptions so the click hits the menu option; turning the passcode off
        // asks for verification, which back leaves without entering the code.
        click("Turn off passcode", activity.findViewById(R.id.layoutMenuOptions))
        assertEquals(R.id.passcodeVerifyFragment, destination())
        activity.onBackPressedDispatcher.onBackPressed()
        TestApp.idle()

        click("Clear screen time data")
        // The text appears both on the row and in the options menu, so the second click is limited
        // to the menu to confirm.
        click("Clear screen time data", activity.findViewById(R.id.layoutMenuOptions))
        assertEquals(R.id.passcodeVerifyFragment, destination())
        // Clearing waits for the passcode, so nothing has been cleared yet.
        assertEquals(0L, prefs.getLong("last_clear_timestamp", 0))
        type("1234")
        // The clearing finishes off the main thread, hence the poll before the assertion.
        waitFor { prefs.getLong("last_clear_timestamp", 0) > 0 }
        assertTrue(prefs.getLong("last_clear_timestamp", 0) > 0)

        // An unlock holds until the app is left.
        controller.pause().resume()
        // After the pause and resume above, the earlier unlock no longer counts, so the verify
        // screen comes back.
        click("Always allowed apps")
        assertEquals(R.id.passcodeVerifyFragment, destination())
        type("1234")
        assertEquals(R.id.alwaysAllowedFragment, destination())
    }

    @Test
    fun anUnlockOnTheLockScreenRunsNoClearingLeftWaitingInTheSettings() {
        // commit writes synchronously, so the passcode is stored before the app starts.
        prefs.edit().putString("passcode", "1234").commit()
        controller = TestApp.launch()
        openSettings()
        click("Clear screen time data")
        click("Clear screen time data", activity.findViewById(R.id.layoutMenuOptions))
        // Leaves the verify screen with the clearing request still pending.
        activity.onBackPressedDispatcher.onBackPressed()
        TestApp.idle()

        // A lock screen for another package, built in the same application while the main activity
        // stays open.
        val lock = Robolectric.buildActivity(LockActivity::class.java,
            Intent(app, LockActivity::class.java).putExtra("package_name", "com.example.video")).setup().get()
        TestApp.idle()
        click(app.getString(R.string.ask_for_more_time), lock.window.decorView)
        click(app.getString(R.string.enter_st_passcode), lock.window.decorView)
        "1234".forEach { click(it.toString(), lock.window.decorView) }
        // The approve option proves the lock screen accepted the code; the zero timestamp below
        // shows that this unlock did not run the pending clear.
        assertNotNull(find(app.getString(R.string.approve_60), lock.window.decorView))
        assertEquals(0L, prefs.getLong("last_clear_timestamp", 0))
    }

    @Test
    fun wrongCodesCountAndLockOutForAMinute() {
        prefs.edit().putString("passcode", "1234").commit()
        controller = TestApp.launch()
        openSettings()
        click("Always allowed apps")
        type("0000")
        // Each wrong entry counts once in error_count and is shown as a count on the verify
        // screen.
        assertEquals(1, prefs.getInt("error_count", 0))
        assertEquals("1 failed passcode attempts", shownText(R.id.verifyAttempts))
        // Five more wrong entries raise the count to six, which switches the title to the
        // one-minute lockout.
        repeat(5) { type("0000") }
        assertEquals(6, prefs.getInt("error_count", 0))
        assertEquals("Too many tries. Try again in 1 minute.", shownText(R.id.verifyTitle))
        type("1234")
        // During the lockout even the right code leaves the app on the verify screen.
        assertEquals(R.id.passcodeVerifyFragment, destination())

        // Advancing the main looper's clock by a minute lets the lockout's delayed end run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1))
        assertEquals(activity.getString(R.string.enter_st_passcode), shownText(R.id.verifyTitle))
        type("1234")
        assertEquals(R.id.alwaysAllowedFragment, destination())
        // A successful entry resets the count; the default of -1 makes a missing key fail.
        assertEquals(0, prefs.getInt("error_count", -1))
    }

    @Test
    fun privacyPolicyLoadsWithItsProgressBar() {
        controller = TestApp.launch()
        openSettings()
        click("Privacy policy")
        assertEquals(R.id.privacyPolicyFragment, destination())
        val page = activity.findViewById<WebView>(R.id.web_view)
        // The page address is the screentime.server system property followed by /privacy.
        assertEquals(System.getProperty("screentime.server") + "/privacy", shadowOf(page).lastLoadedUrl)
        val progress = activity.findViewById<View>(R.id.progress_bar)
        // Calls the WebChromeClient that the fragment installed: below 100 the bar is shown, at
        // 100 it becomes INVISIBLE rather than GONE.
        shadowOf(page).webChromeClient.onProgressChanged(page, 40)
        assertEquals(View.VISIBLE, progress.visibility)
        shadowOf(page).webChromeClient.onProgressChanged(page, 100)
        assertEquals(View.INVISIBLE, progress.visibility)
    }

    /**
     * Registers a package with a fixed label and one activity answering the filter, so
     * package-manager queries for that intent find it; nonLocalizedLabel supplies the label
     * without resources.
     */
    private fun install(pkg: String, label: String, filter: IntentFilter) {
        val packages = shadowOf(app.packageManager)
        packages.installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
        })
        val main = ComponentName(pkg, "$pkg.Main")
        packages.addActivityIfNotPresent(main)
        packages.addIntentFilterForActivity(main, filter)
    }

    /**
     * runBlocking because the DAO query is a suspend call and the test thread must wait for it.
     */
    private fun allowedPackages() =
        runBlocking { AppDatabaseProvider.getAlwaysAllowedDao().getAllPackages().map { it.packageName }.toSet() }

    @Test
    fun dialerAndAnAddedAppStayAlwaysAllowed() {
        // The dialer is found through ACTION_DIAL and the notes app through the launcher filter.
        install("com.example.dialer", "Phone", IntentFilter(Intent.ACTION_DIAL))
        install("com.example.notes", "Notes", IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        controller = TestApp.launch()
        openSettings()
        click("Always allowed apps")
        waitFor { find("Phone") != null }
        // Before anything is added, only the dialer is stored as always allowed.
        assertEquals(setOf("com.example.dialer"), allowedPackages())

        click("Add")
        assertEquals(R.id.appChooseFragment3, destination())
        waitFor { find("Notes") != null }
        click("Notes")
        click("Add")
        assertEquals(R.id.alwaysAllowedFragment, destination())
        waitFor { allowedPackages().size == 2 && find("Notes") != null }
        assertEquals(setOf("com.example.dialer", "com.example.notes"), allowedPackages())
        assertNotNull(find("Phone"))
        // The list holds one item more than the two stored apps.
        assertEquals(3, activity.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }

    /** Confirms the mode switch and, after the wait, the congratulations; returns the restarted app. */
    private fun switchMode(row: Int): ActivityController<ScreenTimeMainActivity> {
        // The first OK confirms the switch; ten seconds of looper time let the wait pass, and the
        // second OK closes the congratulations.
        click(activity.getString(row))
        clickInDialog(R.string.ok)
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10))
        clickInDialog(R.string.ok)
        // The old main activity finishes; the switch activity is then built from the intent it
        // started, and the new main activity from the switcher's intent.
        assertTrue(activity.isFinishing)
        val switcher = Robolectric.buildActivity(ScreenTimeModeSwitchActivity::class.java,
            shadowOf(activity).nextStartedActivity).setup().get()
        // Returns the new controller, which the caller assigns so the helpers follow the restarted
        // activity.
        return Robolectric.buildActivity(ScreenTimeMainActivity::class.java, shadowOf(switcher).nextStartedActivity).setup()
    }

    /**
     * The graph on nav_host_0 tells which mode's home tab is in use.
     */
    private fun homeGraph() =
        (activity.supportFragmentManager.findFragmentByTag("nav_host_0") as NavHostFragment).navController.graph.id

    @Test
    fun modeSwitchRestartsTheAppInPlusModeAndBack() {
        // Enables the mode-switch row through its pref before launch.
        prefs.edit().putBoolean("IS_MODE_SWITCH_ENABLE", true).commit()
        controller = TestApp.launch()
        assertEquals(R.id.navi_main_graph, homeGraph())
        openSettings()
        controller = switchMode(R.string.switch_to_pro_mode)
        TestApp.idle()
        // The defaults of 1 here and 2 below differ from the expected value, so a missing key
        // fails.
        assertEquals(2, prefs.getInt("screen_time_mode", 1))
        assertEquals(R.id.navi_main_plus_graph, homeGraph())

        // Plus mode shows the dark theme, which free users get only as the premium offer.
        openSettings()
        assertFalse(toggle(R.id.switchDarkTheme))
        // The switch stays off, no dark_mode key is written, and the dialog that opens has the buy
        // button.
        assertFalse(prefs.contains("dark_mode"))
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_buy))

        ShadowDialog.getLatestDialog().dismiss()
        controller = switchMode(R.string.switch_to_lite_mode)
        TestApp.idle()
        assertEquals(1, prefs.getInt("screen_time_mode", 2))
        assertEquals(R.id.navi_main_graph, homeGraph())
    }
}
