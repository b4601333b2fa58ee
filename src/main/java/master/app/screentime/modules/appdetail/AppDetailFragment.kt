/*
 * Shows usage details for one app package, read from the fragment arguments along with a flag that
 * selects a daily or a weekly view model. onCreate reads the arguments, builds the view model and
 * registers broadcast actions. onCreateView binds the layout to that view model and to this
 * fragment, whose public methods serve as its handlers, and wires the hourly chart and an ad slot.
 * A category change from the popup requires a passcode unlock, is written to the app-info table
 * and is followed by a reload of the app info. An app_limit_updated broadcast reloads limit data.
 */
package master.app.screentime.modules.appdetail

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView
import ads2.SpriteAdManager
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import app.AppContext
import app.PasscodeProtectedFragment
import app.detail.AppDailyDetailDirections
import app.detail.WeeklyDetailViewModelFactory
import app.detail.BaseAppDetailViewModel
import app.detail.TodayDetailViewModelFactory
import app.detail.TodayDetailViewModel
import app.detail.WeeklyDetailViewModel
import app.info.Analytics
import app.info.Logger
import app.screentime.databinding.FragmentAppDetailBinding
import app.screentime.lock.OverlayPermission
import app.usage2.AppDatabaseProvider
import app.usage2.CategoryDisplayLabel
import kotlinx.coroutines.launch
import master.app.screentime.R
import master.app.screentime.modules.lock.LimitData

class AppDetailFragment : PasscodeProtectedFragment() {

    companion object {

    }

    /**
     * Assigned in onCreate, so onCreateView and every handler depend on onCreate having run first.
     */
    private lateinit var viewModel: BaseAppDetailViewModel
    /**
     * Null when the package-name argument is absent.
     */
    private var packageName: String? = null
    private var isWeek: Boolean = false
    private lateinit var binding: FragmentAppDetailBinding

    /**
     * Runs in the view model's scope; if no stored row matches the package, nothing is changed and
     * nothing is reloaded.
     */
    private fun updateAppCategory(categoryLabel: CategoryDisplayLabel) {
        viewModel.viewModelScope.launch {
            val entity = AppDatabaseProvider.getAppInfoDao().findByPackageName(getPackageName()!!)
            if (entity != null) {
                entity.category = categoryLabel.category
                AppDatabaseProvider.getAppInfoDao().update(entity)
                // Reloading after the update lets the bound views show the new category.
                viewModel.loadAppInfo()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the ad helper together with the view it was bound to in onCreateView.
        adLayoutHelper.release()
    }

    /**
     * Created during construction, before onCreate runs.
     */
    private val adLayoutHelper = SpriteAdManager(this)


    override fun onResume() {
        super.onResume()
        SystemClock.elapsedRealtime()
    }


    /**
     * Reacts to the actions registered in onCreate; only app_limit_updated is handled here, and
     * every intent is still passed to super.
     */
    override fun onScreenReceived(intent: Intent?) {
        super.onScreenReceived(intent)
        if (intent?.action == "app_limit_updated") {
            viewModel.loadAppLimitData()
        }
    }

    /**
     * Supplies the navigation action id that the base class receives as its request code.
     */
    override fun getRequestCode(): Int = R.id.action_appDailyDetailFragment_to_passcodeVerifyFragment3


    fun getPackageName() = packageName

    fun showLimitDialog() {
        val manager = parentFragmentManager
        // Stops here when requestIfNeeded returns true; otherwise it opens limit setup for this
        // package.
        if (OverlayPermission.requestIfNeeded(manager)) return
        val packageName = this.packageName!!
        // The package name is passed both as the first argument and as mainItem.
        val limitData = LimitData(packageName, mainItem = packageName)
        val direction = AppDailyDetailDirections.companion.toSetupLimit(limitData)
        findNavController()
            .navigate(direction)
    }

    fun navigateBack() {
        findNavController().navigateUp()
    }

    /**
     * Loads all category labels, then shows them as a popup anchored to the tapped text.
     */
    fun onCategoryClicked(view: TextView) {
        viewModel.viewModelScope.launch {
            val categories =
                AppDatabaseProvider.getCategoryDisplayLabelDao().getAll()

            val popup = PopupMenu(requireContext(), view)
            // Each item's id and order equal its index in categories, so the clicked id maps
            // straight back to a label.
            categories.forEachIndexed { index, label ->
                popup.menu.add(0, index, index, label.displayName)
            }
            popup.setOnMenuItemClickListener {
                // The category is changed only inside the unlock callback; returning true marks
                // the click as handled.
                requestPasscodeUnlock {
                    updateAppCategory(categories[it.itemId])
                }
                true
            }
            popup.show()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        packageName = arguments?.getString("param_package_name")
        isWeek = arguments?.getBoolean("param_is_week") ?: false
        // A missing package argument sends the user back up the navigation stack.
        if (packageName == null) {
            findNavController().navigateUp()
        }
        //每天和一周对 model 要求不同
        viewModel = if (!isWeek) {
            ViewModelProviders.of(
                this,
                TodayDetailViewModelFactory(
                    AppContext.getApplication(),
                    packageName!!
                )
            )[TodayDetailViewModel::class.java]
        } else {
            ViewModelProviders.of(
                this,
                WeeklyDetailViewModelFactory(
                    AppContext.getApplication(),
                    packageName!!
                )
            )[WeeklyDetailViewModel::class.java]
        }

        // Broadcasts for these actions arrive in onScreenReceived.
        registerActions("app_limit_updated", "passcode_unlock")
        Analytics.logEvent("open_app_detail")

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAppDetailBinding.inflate(inflater, container, false).apply {
            viewModel = this@AppDetailFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
            fragment = this@AppDetailFragment
            //如果点开的是当前应用的详情，那就不显示限制和用时
            if (getPackageName() == AppContext.getAppContext().packageName) {
                addLimitTitleLayout.visibility = View.GONE
                usageLayout.visibility = View.GONE
            }
        }
        //设置数据chart
        binding.scrollView.setUsageDiagramView(binding.dailyReportLayout.usageDiagram)
        binding.dailyReportLayout.apply {
            // Touching an index on the chart selects that hour; the report starts with -1
            // selected.
            usageDiagram.setOnIndexTouchedListener {
                setSelectedHour(it)
            }
            setSelectedHour(-1)
            // The report's category mode follows the weekly flag.
            setCategoryMode(isWeek)
        }
        Logger.logTagged("lock", "app detail onCreateView done.")
        // Binds the ad into its container; it is released in onDestroyView.
        adLayoutHelper.bindAd(binding.adLayout)
        return binding.root
    }

}
