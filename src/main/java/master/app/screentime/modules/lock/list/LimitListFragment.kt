/*
 * onCreate makes the view model and the adapter and subscribes to usage updates. onCreateView
 * wires the switch, the add button and the list, and observes the limit rows. onResume and every
 * usage broadcast ask the view model to reload progress, which reaches the adapter through that
 * observer. The switch lives in the pref limit_app_enable, which defaults to on, and is mirrored
 * into the adapter. Adding and editing both go through the overlay-permission check first and hide
 * the main tabs when they navigate away. onResume shows the tabs again.
 */
package master.app.screentime.modules.lock.list

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads2.SpriteAdManager
import app.BaseFragment
import app.info.PrefsUtils
import app.screentime.databinding.FragmentLimitListExBinding
import app.screentime.lock.LimitListViewModel
import app.screentime.lock.OverlayPermission
import app.usage2.AppLimit
import master.app.screentime.R
import master.app.screentime.modules.lock.LimitData
import master.app.screentime.modules.lock.choose.AppChooseFragment
import master.app.screentime.modules.main.ScreenTimeMainActivity

/**
 * Start of the limits tab: the on/off switch of all limits, the limits with today's use, and the
 * row that adds a limit for apps or for categories.
 */
class LimitListFragment : BaseFragment() {

    private lateinit var viewModel: LimitListViewModel
    private lateinit var limitListAdapter: LimitListAdapter
    private val adHelper = SpriteAdManager(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the fragment rather than its view, so the view model outlives view recreation.
        viewModel = ViewModelProviders.of(this).get(LimitListViewModel::class.java)
        // Made in onCreate, so one adapter and its rows carry over when the view is rebuilt.
        limitListAdapter = LimitListAdapter(this)
        // The flag is read before any view exists, so the first bind already shows the right
        // state.
        limitListAdapter.setLimitEnabled(isLimitEnabled())
        // Today's use changes as the collector stores new usage.
        registerActions("app_usage_data_updated")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentLimitListExBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        val switchView = binding.limitSwitchLayout.switchView
        // The state is set before the listener is attached, so restoring it does not write the
        // pref again.
        switchView.isChecked = isLimitEnabled()
        switchView.setOnCheckedChangeListener { _, checked -> setLimitEnabled(checked) }
        binding.addLimitLayout.btnAddLimit.setOnClickListener { addLimit() }
        // The RecyclerView sits inside an included layout, so it is found by id rather than
        // through the binding.
        val recyclerView = binding.limitList.findViewById<RecyclerView>(R.id.limitRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = limitListAdapter
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so a
        // rebuilt view does not add a second one.
        viewModel.getLimitRows().observe(viewLifecycleOwner) { limitListAdapter.setItems(it) }
        // Bound to the add-limit layout of each new view. It is released once, in onDestroy.
        adHelper.bindAd(binding.addLimitLayout.adLayout)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        (activity as? ScreenTimeMainActivity)?.showTabs()
        // Reloads on every return to the screen, for example after the editor closes.
        viewModel.loadProgress()
    }

    override fun onDestroy() {
        super.onDestroy()
        // adHelper is created with the fragment, so it is released with the fragment rather than
        // with its view.
        adHelper.release()
    }

    override fun onScreenReceived(intent: Intent?) {
        // The intent is ignored: any registered action, here only app_usage_data_updated, triggers
        // the same reload.
        viewModel.loadProgress()
    }

    /**
     * Defaults to true, so limits count as enabled until the switch is first turned off.
     */
    private fun isLimitEnabled(): Boolean =
        PrefsUtils.getPref(requireContext(), "limit_app_enable", true)

    /**
     * LimitManager reads this switch before every check.
     */
    private fun setLimitEnabled(enabled: Boolean) {
        PrefsUtils.putPrefs(requireContext(), "limit_app_enable" to enabled)
        limitListAdapter.setLimitEnabled(enabled)
    }

    /**
     * Opens the chooser of apps or of categories; the choice goes on to a new limit.
     */
    private fun addLimit() {
        // The order matters: index 0 leads to the app chooser and index 1 to the category chooser.
        val options = arrayOf(getString(R.string.limit_for_apps), getString(R.string.limit_for_categories))
        showOptionsMenu(options, null) { which: Int ->
            if (!OverlayPermission.requestIfNeeded(parentFragmentManager)) {
                val action = if (which == 0) R.id.action_limitListFragment_to_appChooseFragment2
                else R.id.action_limitListFragment_to_categoryChooseFragment2
                // PARAM_CREATE_MODE true is what separates this path from editLimit, which passes
                // limitData instead.
                findNavController().navigate(action, bundleOf(AppChooseFragment.PARAM_CREATE_MODE to true))
                (activity as? ScreenTimeMainActivity)?.hideTabs()
            }
        }
    }

    fun editLimit(limit: AppLimit) {
        // The same overlay-permission gate as addLimit. A true result leaves the list showing.
        if (OverlayPermission.requestIfNeeded(parentFragmentManager)) return
        // LimitData wraps the limit for the navigation bundle, which is why AppLimit is
        // Serializable.
        findNavController().navigate(
            R.id.action_limitListFragment_to_nav_setup_limit,
            bundleOf("limitData" to LimitData(appLimit = limit))
        )
        (activity as? ScreenTimeMainActivity)?.hideTabs()
    }
}
