/*
 * Runs the settings screen: it reads and writes preferences through getPref and putPrefs, binds
 * them to switches in onCreateView, and exposes public click handlers that the layout can call
 * because the binding is given this fragment. Navigation handlers hide the host activity's tabs,
 * and onResume shows them again. Actions registered in onCreate arrive in onScreenReceived, which
 * refreshes the passcode state or the premium level on the binding. Switching modes and clearing
 * usage data go through dialogs or option menus, and clearing also waits for
 * requestPasscodeUnlock.
 */
package master.app.screentime.modules.settings

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.AppContext
import app.PasscodeProtectedFragment
import app.info.Analytics
import app.info.Logger
import app.info.buildNavOptions
import app.info.PrefsUtils.getPref
import app.info.getVipLevel
import app.info.ViewUtils.isSwitchModeEnabled
import app.info.PrefsUtils.putPrefs
import app.info.ViewUtils.showToast
import app.screentime.databinding.SettingFragmentBinding
import app.settings.switchmode.doSwitchMode
import ads2.InterstitialAdManager
import broadcast.sendActionBroadcast
import app.usage2.AppDatabaseProvider
import master.app.screentime.ui.PromoDialog
import kotlinx.coroutines.launch
import master.app.screentime.R
import master.app.screentime.modules.main.ScreenTimeMainActivity
import master.app.screentime.modules.main.ScreenTimeModeSwitchActivity

class SettingFragment : PasscodeProtectedFragment() {
    /**
     * Assigned in onCreateView; the other members use safe calls, so they do nothing while no view
     * exists.
     */
    private var binding: SettingFragmentBinding? = null

    /**
     * Callers treat a non-empty result as a passcode being set.
     */
    private fun getPasscode(): String {
        return getPref(AppContext.getAppContext(), "passcode", "")
    }

    private fun setNotificationStyle(enabled: Boolean) {
        // Stored as an int, 1 for on and 0 for off, which isNotificationStyleEnabled compares
        // against.
        putPrefs(AppContext.getAppContext(), "notification_style" to if (enabled) 1 else 0)
    }

    private fun isNotificationStyleEnabled(): Boolean {
        // When nothing is stored, the switch defaults to off below Android 12 (S) and to on from S
        // upward.
        val default = if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S) 0 else 1
        return (getPref(AppContext.getAppContext(), "notification_style", default) == 1)
    }

    private fun isScreenTimeEnabled(): Boolean {
        // Reads true when the key has never been written.
        return getPref(AppContext.getAppContext(), "screen_time_enable", true)
    }

    private fun setScreenTimeEnabled(enable: Boolean) {
        putPrefs(AppContext.getAppContext(), "screen_time_enable" to enable)
    }

    private fun refreshPasscodeState() {
        // Called after the passcode broadcasts, so the binding's darkThemeEnabled follows whether
        // a passcode is stored.
        binding?.darkThemeEnabled = getPasscode().isNotEmpty()
    }

    private fun showLiteModeSwitchDialog() {
        val dialog = PromoDialog(
            requireContext(),
            getString(R.string.switch_to_lite_mode),
            "",
            getString(R.string.not_now),
            getString(R.string.ok),
            null,
            View.OnClickListener {
                // The block stores lite mode (1), forces dark_mode off, opens
                // ScreenTimeModeSwitchActivity and finishes the current activity.
                doSwitchMode(lifecycleScope, this@SettingFragment) {
                    putPrefs(
                        AppContext.getAppContext(),
                        "screen_time_mode" to 1,
                        "dark_mode" to false
                    )
                    startActivity(Intent(requireContext(), ScreenTimeModeSwitchActivity::class.java))
                    activity?.finish()
                }
            }
        )
        dialog.show()
        // The ad load starts as soon as the dialog shows, whichever button the user picks later.
        InterstitialAdManager.loadAdWithSwitchMode()
    }

    private fun showProModeSwitchDialog() {
        val dialog = PromoDialog(
            requireContext(),
            getString(R.string.switch_to_pro_mode),
            "",
            getString(R.string.not_now),
            getString(R.string.ok),
            null,
            View.OnClickListener {
                // Pro mode stores 2 and leaves dark_mode unchanged, unlike the lite switch.
                doSwitchMode(lifecycleScope, this@SettingFragment) {
                    putPrefs(
                        AppContext.getAppContext(),
                        "screen_time_mode" to 2
                    )
                    startActivity(Intent(requireContext(), ScreenTimeModeSwitchActivity::class.java))
                    activity?.finish()
                }
            }
        )
        dialog.show()
        InterstitialAdManager.loadAdWithSwitchMode()
    }

    fun navigateToPrivacyPolicy() {
        findNavController().navigate(R.id.action_settingFragment_to_privacyPolicyFragment)
        (activity as ScreenTimeMainActivity?)?.hideTabs()
    }

    fun navigateToAlwaysAllowed() {
        // Navigation runs only inside the unlock callback.
        requestPasscodeUnlock {
            findNavController().navigate(R.id.action_settingFragment_to_alwaysAllowedFragment)
            (activity as ScreenTimeMainActivity?)?.hideTabs()
        }
    }
    fun onScreenTimeModeClicked(){
        // An unset mode counts as 1, so the pro-mode dialog is offered. Any value other than 1 or
        // 2 shows nothing.
        when(getPref(AppContext.getAppContext(),"screen_time_mode",1)){
            1->showProModeSwitchDialog()
            2->showLiteModeSwitchDialog()
        }
    }

    fun refreshMainScreen() {
        (activity as ScreenTimeMainActivity).showPremiumDialog()
    }

    override fun onResume() {
        // Restores the tabs that the navigation handlers hid before leaving this screen.
        super.onResume()
        (activity as ScreenTimeMainActivity?)?.showTabs()
    }

    fun onPasscodeSettingClicked() {
        // With a passcode, a menu offers change (id 0) or turn off (id 1). Without one, the screen
        // goes straight to passcode entry with no arguments.
        if (getPasscode().isNotEmpty()) {
            val titles = arrayOf(
                getString(R.string.change_st_passcode),
                getString(R.string.turn_off_st_passcode)
            )
            val ids = arrayOf(0, 1)
            showOptionsMenu(titles, ids) {
                when (it) {
                    0 -> {
                        val args = Bundle().apply {
                            // The change path reuses the passcode screen, passing edit_mode=true,
                            // which the no-passcode path never sets.
                            putBoolean("edit_mode", true)
                        }
                        findNavController().navigate(
                            R.id.action_settingFragment_to_passcodeFragment,
                            args,
                            buildNavOptions()
                        )
                        (activity as ScreenTimeMainActivity?)?.hideTabs()

                    }

                    // The param_action value here is the same string registered in onCreate and
                    // handled in onScreenReceived, where the stored passcode is emptied.
                    1 -> {
                        val args = Bundle().apply {
                            putString(
                                "param_title", getString(R.string.turn_off_passcode)
                            )
                            putString(
                                "param_action","passcode_turn_off"
                            )
                        }
                        findNavController().navigate(
                            R.id.action_settingFragment_to_passcodeVerifyFragment,
                            args,
                            buildNavOptions()
                        )
                        (activity as ScreenTimeMainActivity?)?.hideTabs()


                    }

                    else -> {}
                }

            }
        } else {
            findNavController().navigate(
                R.id.action_settingFragment_to_passcodeFragment,
                null,
                buildNavOptions()
            )
            (activity as ScreenTimeMainActivity?)?.hideTabs()
        }
    }
    fun onClearScreenTimeClicked() {

        val options = arrayOf(
            getString(R.string.clear_screen_time)
        )
        val ids = arrayOf(1)
        // The menu holds a single option with id 1. The callback ignores the id and always asks
        // for an unlock before clearing.
        showOptionsMenu(options,ids,getString(R.string.clear_title)){
            requestPasscodeUnlock { clearScreenTime()  }
        }
    }

    private fun clearScreenTime(){
        // The work runs in lifecycleScope, so it is tied to the fragment's lifecycle.
        lifecycleScope.launch {
            // Both timestamps read the clock separately, so they can differ by a millisecond.
            putPrefs(
                AppContext.getAppContext(),
                "last_timestamp" to System.currentTimeMillis(),
                "last_clear_timestamp" to System.currentTimeMillis()
            )
            AppDatabaseProvider.getUsageDao().deleteAllUsages()

            // The toast is posted through the view, and it is skipped if the view is already gone.
            view?.post {
                showToast(AppContext.getAppContext(), R.string.all_screen_data_cleared)
            }
        }
        // This event is logged right after the coroutine is launched, before the deletion
        // finishes.
        Analytics.logEvent("clear_screen_time_record")
    }


    override fun onScreenReceived(intent: Intent?) {
        super.onScreenReceived(intent)
        // A null intent matches no branch.
        when (intent?.action) {
            "passcode_changed",
            "passcode_turn_off" -> {
                // Both actions refresh the state, but only turn-off clears the stored passcode
                // first.
                if (intent?.action == "passcode_turn_off") {
                    putPrefs(AppContext.getAppContext(), "passcode" to "")
                }
                refreshPasscodeState()
            }
            "user_purchased_status_changed" -> {
                binding?.apply {
                    themeMode = getVipLevel()
                }
            }
        }
    }

    override fun getRequestCode(): Int {
        return R.id.action_settingFragment_to_passcodeVerifyFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // passcode_unlock has no branch in onScreenReceived here, so it reaches only the
        // superclass handler.
        registerActions(
            "passcode_changed",
            "passcode_turn_off",
            "passcode_unlock",
            "user_purchased_status_changed"
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SettingFragmentBinding.inflate(inflater, container, false)
        binding?.apply {
            fragment = this@SettingFragment
            // Each switch gets its initial state before its listener is attached, so that setup
            // writes nothing back.
            appLimitSwitch.isChecked = isScreenTimeEnabled()
            notificationSwitch.isChecked = isNotificationStyleEnabled()
            notificationSwitch.setOnCheckedChangeListener { _, isChecked ->
                setNotificationStyle(isChecked)
                // After saving the choice, this broadcasts update_notification so listeners can
                // rebuild the notification.
                sendActionBroadcast(AppContext.getAppContext(), "update_notification")

            }
            darkThemeSwitch.isChecked = getPref(
                AppContext.getAppContext(),
                "dark_mode",
                false
            )

            darkThemeSwitch.setOnCheckedChangeListener { _, isChecked ->
                if(getVipLevel() != 2){
                    darkThemeSwitch.isChecked = !isChecked
                    Logger.logTagged("abc","-->"+isChecked)
                    (requireActivity() as ScreenTimeMainActivity).showPremiumDialog()
                    return@setOnCheckedChangeListener
                }
                putPrefs(
                    AppContext.getAppContext(),
                    "dark_mode" to isChecked
                )
                // The host activity is recreated after dark_mode is saved.
                requireActivity().recreate()
            }



            themeMode = getVipLevel()
            // notificationStyle is bound from screen_time_mode, with a default of 1, and not from
            // notification_style.
            notificationStyle = getPref(AppContext.getAppContext(),
                "screen_time_mode", 1)

            darkThemeEnabled = getPasscode().isNotEmpty()



            appLimitSwitch.setOnCheckedChangeListener(
                createCheckedChangeListener {
                    // The new checked value is written straight to screen_time_enable.
                    setScreenTimeEnabled(it)

                })
            // When heads_up_enable was never stored, the default comes from the remote config
            // flag.
            headsUpSwitch.isChecked =
                getPref(
                    AppContext.getAppContext(),
                    "heads_up_enable",
                    AppContext.getRemoteConfig().getBoolean("HEADS_UP_NOTIFICATION_ENABLE_DEFAULT")
                )
            headsUpSwitch.setOnCheckedChangeListener { _, isChecked ->
                putPrefs(
                    AppContext.getAppContext(),
                    "heads_up_enable" to isChecked
                )

            }

            // The label offers the other mode (1 shows the pro text, 2 shows the lite text),
            // matching the dialog that onScreenTimeModeClicked opens.
            when(getPref(AppContext.getAppContext(),"screen_time_mode",1)){
                1->{switchModeText.setText(R.string.switch_to_pro_mode)}
                2->switchModeText.setText(R.string.switch_to_lite_mode)
            }
            // The row stays visible unless switching modes is disabled.
            if (!isSwitchModeEnabled()) {
                switchModeRow.visibility = View.GONE
            }
        }
        // The binding was assigned a few lines earlier in this call, so it is non-null here.
        return binding!!.root
    }

}
