/*
 * Lets the user pick apps from a list that AppListViewModel provides, with selection state kept in
 * AppChooseAdapter. Fragment arguments seed the preselected packages, the packages put in the
 * adapter's excluded set, and the mode. On confirm in create mode, the selection goes to limit
 * setup as a LimitData. Otherwise it is broadcast and the fragment navigates back. An
 * AppInfoLoader is built on the view model's scope and cleared when the fragment is destroyed.
 */
package master.app.screentime.modules.lock.choose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.lock.choose.AppChooseFragmentDirections
import app.lock.choose.AppListViewModel
import app.lock.choose.AppNameInfo
import app.BaseFragment
import app.screentime.databinding.AppChooseFragmentBinding
import master.app.screentime.modules.lock.LimitData
import app.info.AppInfoLoader
import app.info.ViewUtils

class AppChooseFragment : BaseFragment() {

    /**
     * Read from PARAM_CREATE_MODE in onCreate. It chooses the confirm path and is bound as the
     * loading flag.
     */
    private var createMode: Boolean = false
    lateinit var appInfoLoader: AppInfoLoader

    private var lastSelectedPackages = mutableListOf<String>()

    private lateinit var viewModel: AppListViewModel

    private lateinit var appListAdapter: AppChooseAdapter

    private fun updateAppList(packages: List<AppNameInfo>) {
        appListAdapter.setItems(packages)
    }

    fun goBack() {
        findNavController().navigateUp()
    }

    fun confirmSelection() {
        if (createMode) navigateToLimitSetup()
        else submitSelection()
    }

    /**
     * The selection is copied and joined with commas, so ["a", "b"] becomes packageName "a,b".
     */
    private fun navigateToLimitSetup() {
        val data = LimitData(
            packageName = mutableListOf<String>().also { it.addAll(appListAdapter.selectedPackages) }.joinToString(","),
            isCreateMode = true,
        )
        val action = AppChooseFragmentDirections.actionToLimitSetup(data)
        findNavController().navigate(action)
    }

    /**
     * The same selection is broadcast twice: once as a comma-joined string under "app_selected",
     * and once as a string array under "APP_SELECTED". Navigation goes up only after both are
     * sent.
     */
    private fun submitSelection() {
        val selectedPackages = mutableListOf<String>().also { it.addAll(appListAdapter.selectedPackages) }
        ViewUtils.sendBroadcast(
            "app_selected",
            Bundle().apply {
                putString("DATA", selectedPackages.joinToString(","))
            }
        )
        ViewUtils.sendBroadcast(
            "APP_SELECTED",
            Bundle().apply {
                putStringArray("DATA", selectedPackages.toTypedArray())
            }
        )
        findNavController().navigateUp()
    }

    fun updateSelectedCount() {
        // Pushes the adapter's current selection size into the view model.
        viewModel.setSelectedCount(appListAdapter.selectedPackages.size)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is created first because the loader below is built on its viewModelScope.
        viewModel = ViewModelProviders.of(this).get(AppListViewModel::class.java)
        appInfoLoader = AppInfoLoader(viewModel.viewModelScope)

        appListAdapter = AppChooseAdapter(this)
        // Preselected packages are added to the adapter before any view exists, so the first list
        // shown already reflects them.
        arguments?.let {
            val selectedPackages = it.getStringArray("PARAM_SELECTED_PACKAGES")
            if (selectedPackages != null) appListAdapter.selectedPackages.addAll(
                selectedPackages
            )
        }

        arguments?.let {
            // Packages passed as forced go into the adapter's excluded set, not its selection.
            val forcedPackages = it.getStringArray("PARAM_FORCE_PACKAGE")
            if (forcedPackages != null) {
                appListAdapter.excludedPackages.addAll(forcedPackages)
            }
        }

        // A missing arguments bundle or a missing key both leave create mode off.
        createMode = arguments?.getBoolean("PARAM_CREATE_MODE", false) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = AppChooseFragmentBinding.inflate(inflater, container, false)

        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner

        binding.fragment = this

        binding.appList.setHasFixedSize(true)
        binding.appList.adapter = appListAdapter
        binding.appList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        binding.loading = createMode

        // The observer is bound to the view lifecycle, so it detaches when the view is destroyed.
        // Each emission replaces the adapter's items.
        viewModel.getAppList().observe(viewLifecycleOwner, Observer(::updateAppList))

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The loader is cleared in onDestroy rather than onDestroyView, so it lives as long as the
        // fragment instance.
        appInfoLoader.clear()
    }

    /**
     * These keys match the literal strings read from the arguments in onCreate.
     */
    companion object {
        const val PARAM_SELECTED_PACKAGES = "PARAM_SELECTED_PACKAGES"
        const val PARAM_FORCE_PACKAGE = "PARAM_FORCE_PACKAGE"
        const val PARAM_CREATE_MODE = "PARAM_CREATE_MODE"
    }

}
