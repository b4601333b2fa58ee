/*
 * Shows the screen-time page and keeps it in step with app-wide events. onCreate builds the view
 * model, an AppInfoLoader on the view model's scope and the binding component, and registers the
 * actions that onScreenReceived handles. onCreateView then inflates the layout with that component
 * and wires the day/week toggle, the diagram's touch callback and the ad. onCreate must run first
 * because onCreateView reads those lateinit fields. Later resumes and most events end in
 * viewModel.reloadAll, and the mode switch writes a pref before restarting into another activity.
 */
package master.app.screentime.modules.screentime

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import ads2.InterstitialAdManager
import ads2.SpriteAdManager
import app.BaseFragment
import app.ComponentImpl
import app.screentime.databinding.FragmentScreenTimeBinding
import app.info.AppInfoLoader
import app.info.Logger
import app.info.PrefsUtils
import app.info.getVipLevel
import master.app.screentime.R
import master.app.screentime.modules.main.ScreenTimeMainActivity
import master.app.screentime.modules.main.ScreenTimeModeSwitchActivity
import master.app.screentime.ui.PromoDialog
import app.settings.switchmode.doSwitchMode
import app.usage.UsageManager
import app.dialog.ScreenTimeViewModel

class ScreenTimeFragment : BaseFragment() {
    private lateinit var viewModel: ScreenTimeViewModel
    private lateinit var appInfoLoader: AppInfoLoader
    private lateinit var dataBindingComponent: ComponentImpl
    private lateinit var binding: FragmentScreenTimeBinding
    /**
     * Lets onResume skip reloadAll on the fragment's first resume and reload on every later one,
     * such as after coming back from another screen.
     */
    private var firstResume = true

    /**
     * Built with the fragment, bound to the ad layout in onCreateView and released in
     * onDestroyView, so its work follows the view's lifetime.
     */
    private val adController = SpriteAdManager(this)

    private fun stopUsageThread() {
        UsageManager.stopThread()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adController.release()
    }

    override fun onResume() {
        super.onResume()
        viewModel.refreshVipStatus()
        val enter = SystemClock.elapsedRealtime()
        if (!firstResume) viewModel.reloadAll()
        firstResume = false
        (activity as ScreenTimeMainActivity).showTabs()
        stopUsageThread()
    }

    override fun getInstanceId(): String {
        return "SCREEN_TIME_MAIN"
    }

    override fun onScreenReceived(intent: Intent?) {
        // A null intent gives a null action, which matches no branch. Any other unmatched action
        // is also ignored.
        when (intent?.action) {
            "app_category_loaded" -> viewModel.reloadAll()
            "user_rated" -> {
                viewModel.refreshVipStatus()
            }
            "app_display_label_loaded" -> viewModel.reloadAll()
            "user_purchased_status_changed" -> {
                Logger.logTagged("purchase_debug", "Action.USER_PURCHASED_STATUS_CHANGED")
                val vipLevel = getVipLevel()
                // Only a level of exactly 2 hides the ad layout. Other levels leave its visibility
                // unchanged but still refresh the VIP status.
                if (vipLevel == 2) {
                    Logger.logTagged("purchase_debug", "we should disable the ads.")
                    binding.layoutAdModern.root.visibility = View.GONE
                }
                viewModel.refreshVipStatus()
            }
            "app_usage_data_updated" -> {
                viewModel.reloadAll()
            }
        }
    }

    fun showPremiumDialog() {
        val activity = activity as ScreenTimeMainActivity
        activity.showPremiumDialog()
    }

    fun toggleShowCategories(showCategories: Boolean) {
        viewModel.setShowCategories(!showCategories)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this)[ScreenTimeViewModel::class.java]
        // The loader runs on the view model's scope and is cleared in onDestroy, which pairs with
        // its creation here.
        appInfoLoader = AppInfoLoader(viewModel.viewModelScope)
        // Passed to DataBindingUtil.inflate, so it must exist before onCreateView runs.
        dataBindingComponent = ComponentImpl(appInfoLoader, null)
        registerActions(
            "app_category_loaded",
            "app_display_label_loaded",
            "app_usage_data_updated",
            "user_rated",
            "user_purchased_status_changed"
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_screen_time,
            container, false,
            dataBindingComponent
        )
        binding.fragment = this
        binding.viewModel = viewModel
        // Using the view's lifecycle stops LiveData bindings when the view is destroyed, even
        // while the fragment instance lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.usageScroll.setUsageDiagramView(binding.usageHeader.usageDiagram)
        // Today maps to setWeek(false) and week to setWeek(true). Any other checked id does
        // nothing.
        binding.usageToggle.setOnCheckedChangeListener { group: RadioGroup?, checkedId: Int ->
            when (checkedId) {
                R.id.radio_today -> {
                    viewModel.setWeek(false)
                }

                R.id.radio_week -> {
                    viewModel.setWeek(true)
                }
            }
        }
        val diagram = binding.usageHeader
        diagram.usageDiagram.setOnIndexTouchedListener { index ->
            diagram.setSelectedHour(index)
        }
        diagram.setSelectedHour(-1)
        adController.bindAd(binding.layoutAdModern)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        appInfoLoader.clear()
    }

    fun showSwitchToProDialog() {
        val dialog = PromoDialog(
            requireContext(), title = getString(R.string.switch_to_pro_mode),
            contentText = "",
            cancelText = getString(R.string.not_now),
            confirmText = getString(R.string.ok),
            cancelListener = null,
            confirmListener = { v -> doSwitchMode() }
        )
        dialog.show()
        // The interstitial starts loading while the dialog is still showing, before the user
        // confirms.
        InterstitialAdManager.loadAdWithSwitchMode()
    }

    private fun doSwitchMode() {
        // The member takes no arguments, so this call goes to the imported top-level doSwitchMode.
        // Its block stores mode 2, opens the switch activity and finishes the current one.
        doSwitchMode(lifecycleScope, this) {
            PrefsUtils.putPrefs(appContext, "screen_time_mode" to 2)
            startActivity(Intent(requireContext(), ScreenTimeModeSwitchActivity::class.java))
            activity?.finish()
        }
    }

}
