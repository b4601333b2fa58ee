/*
 * Shows the apps that are always allowed and lets the user change that list through a separate
 * chooser screen. The view model's allowedPackagesLive feeds the adapter, so the list on screen
 * follows the view model's state. When the chooser returns an "APP_SELECTED" action, the chosen
 * packages go to the view model first and are then written to the database. The view model, the
 * app-info loader and the adapter are built in onCreate, before any view exists, because the
 * loader uses the view model's scope and the adapter uses the loader.
 */
package master.app.screentime.modules.settings.allowed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.BaseFragment
import app.usage2.AllowedPackageEntity
import app.usage2.AppDatabaseProvider
import app.screentime.databinding.FragmentAlwaysAllowedBinding
import app.info.AppInfoLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import master.app.screentime.R
import app.settings.allowed.AlwaysAllowedViewModel
import java.util.HashSet

class AlwaysAllowedFragment : BaseFragment() {

    private lateinit var viewModel: AlwaysAllowedViewModel
    private lateinit var appInfoLoader: AppInfoLoader
    private lateinit var allowedAppsAdapter: AllowedAppsAdapter

    fun goBack() {
        findNavController().popBackStack()
    }

    /**
     * Hands the chooser the packages now on screen as the starting selection, and the view model's
     * default packages under a separate key.
     */
    fun navigateToChooser() {


        val bundle = Bundle()

        bundle.apply {
            putStringArray(
                "PARAM_SELECTED_PACKAGES",
                allowedAppsAdapter.packageNames.toTypedArray()
            )
            putStringArray(
                "PARAM_FORCE_PACKAGE",
                viewModel.getDefaultAllowedPackages().toTypedArray()
            )
        }
        findNavController().navigate(R.id.action_aa_to_appChooseFragment3, bundle)

    }

    /**
     * Replaces the adapter's whole package list with the latest list from the view model.
     */
    private fun onAppsChanged(allowedPackages: List<String>) {
        allowedAppsAdapter.setPackageNames(allowedPackages)
    }

    /**
     * The database is cleared before any insert, so only the latest selection stays stored. The
     * HashSet drops duplicates, so ["a", "b", "a"] stores two rows, but their order is not kept.
     */
    private fun persistSelection(packages: Array<String>) {
        val set = HashSet<String>()
        set.addAll(packages)
        viewModel.viewModelScope.launch {
            withContext(Dispatchers.IO) {
                AppDatabaseProvider.getAlwaysAllowedDao().clear()
            }

            val allPackages = set.map { AllowedPackageEntity(it) }

            allPackages.forEach {
                AppDatabaseProvider.getAlwaysAllowedDao().insertAll(it)
            }

        }
    }

    /**
     * A null intent or a different action matches no branch. A missing "DATA" extra returns early,
     * so nothing changes.
     */
    override fun onScreenReceived(intent: Intent?) {
        when (intent?.action) {
            "APP_SELECTED" -> {
                val packages = intent?.getStringArrayExtra("DATA") ?: return
                viewModel.setAllowedPackages(packages.asList())
                persistSelection(packages)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel =
            ViewModelProviders.of(this).get(AlwaysAllowedViewModel::class.java)
        // Must run after the view model exists, because the loader is tied to its scope.
        appInfoLoader = AppInfoLoader(viewModel.viewModelScope)
        allowedAppsAdapter = AllowedAppsAdapter(appInfoLoader)

        // Registers the action name that onScreenReceived checks for.
        registerActions(
            "APP_SELECTED"
        )

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentAlwaysAllowedBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        binding.fragment = this

        binding.recyclerView.apply {
            adapter = allowedAppsAdapter
            layoutManager = LinearLayoutManager(
                context, LinearLayoutManager.VERTICAL, false
            )
        }

        // Bound to the view's lifecycle, so recreating the view does not stack up observers.
        viewModel.allowedPackagesLive.observe(viewLifecycleOwner) {
            onAppsChanged(it)
        }

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the loader's state together with the fragment that created it.
        appInfoLoader.clear()
    }

    companion object {}
}
