/*
 * Shows one app's usage for a single day or a week and lets the user change its limit or category.
 * The arguments read in onCreate give the package, date number and mode, and these choose the view
 * model that the data-bound layout reads. A broadcast that a limit was updated reloads the limit
 * data. A category change loads the labels from the database and shows them in a popup menu, then
 * saves the chosen category only through a passcode unlock request.
 */
package master.app.screentime.modules.appdetail

import ads2.SpriteAdManager
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.AppContext
import app.PasscodeProtectedFragment
import app.screentime.databinding.FragmentAppDetailPlusBinding
import app.detail.AppDetailPlusDirections
import app.detail.DailyDetailViewModelFactory
import app.detail.BaseAppDetailViewModel
import app.detail.WeeklyPlusDetailViewModelFactory
import app.detail.DailyDetailViewModel
import app.detail.WeeklyPlusDetailViewModel
import app.info.Analytics
import kotlinx.coroutines.launch
import app.screentime.lock.OverlayPermission
import master.app.screentime.R
import master.app.screentime.modules.lock.LimitData
import app.usage2.AppDatabaseProvider
import app.usage2.CategoryDisplayLabel

class AppDetailPlusFragment : PasscodeProtectedFragment() {
    companion object {

    }

    /**
     * Set only from the arguments, and read by the layout through the fragment variable; the
     * navigation and category methods all assume it is non-null.
     */
    var packageName: String? = null
        private set

    private var dateInNumber: Int = 0
    private var isWeek = false

    private lateinit var binding: FragmentAppDetailPlusBinding
    private lateinit var viewModel: BaseAppDetailViewModel
    /**
     * Bound to the ad layout when the view is created and released in onDestroyView, so each view
     * gets its own binding.
     */
    private val adHelper = SpriteAdManager(this)

    override fun getRequestCode(): Int = R.id.action_appDetailPlusFragment_to_passcodeVerifyFragment5

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        packageName = arguments?.getString("param_package_name")
        isWeek = arguments?.getBoolean("param_is_week") ?: false
        dateInNumber = requireArguments().getInt("param_date_in_number", 0)
        if (packageName == null)
            navigateBack()
        val application = AppContext.application
        val packageName = this.packageName!!

        // False picks the daily view model and true the weekly one; both get the same package and
        // date number, and ViewModelProvider keeps the instance while this fragment lives.
        viewModel = if (!isWeek) {
            val factory = DailyDetailViewModelFactory(application, packageName, dateInNumber)
            ViewModelProvider(this, factory)[DailyDetailViewModel::class.java]
        } else {
            val factory = WeeklyPlusDetailViewModelFactory(application, packageName, dateInNumber)
            ViewModelProvider(this, factory)[WeeklyPlusDetailViewModel::class.java]
        }
        registerActions(
            "app_limit_updated",
            "passcode_unlock"
        )
        Analytics.logEvent("open_app_detail")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAppDetailPlusBinding.inflate(inflater, container, false)
        binding.apply {
            viewModel = this@AppDetailPlusFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
            fragment = this@AppDetailPlusFragment
            // For this app's own package, the limit setup and usage sections are hidden.
            if (packageName == AppContext.appContext.packageName) {
                addLimitTitleLayout.visibility = View.GONE
                usageLayout.visibility = View.GONE
            }
            // The daily report row is enabled only in weekly mode.
            dailyReportLayout.setEnabled(isWeek)
        }
        adHelper.bindAd(binding.adLayout)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adHelper.release()
    }

    override fun onResume() {
        super.onResume()
        SystemClock.elapsedRealtime()
    }

    override fun onScreenReceived(intent: Intent?) {
        super.onScreenReceived(intent)
        when (intent?.action) {
            "app_limit_updated" -> {
                viewModel.loadAppLimitData()
            }
        }
    }

    fun navigateToLimitEditor() {
        // A true result from the permission check ends the method before any navigation.
        if (
            OverlayPermission.requestIfNeeded(
                parentFragmentManager
            )
        ) return
        val packageName = this.packageName!!
        // The package is both the limited item and the main item of the new limit.
        val data = LimitData(packageName, mainItem = packageName)
        val navDir = AppDetailPlusDirections.companion.toSetupLimit(data)
        findNavController().navigate(navDir)
    }

    fun navigateBack() {
        findNavController().popBackStack()
    }

    fun onCategoryClicked(view: TextView) {
        viewModel.viewModelScope.launch {
            val data = AppDatabaseProvider.getCategoryDisplayLabelDao().getAll()
            PopupMenu(requireContext(), view).apply {
                // Each menu item's id equals its index in data, which the click listener uses to
                // find the chosen label.
                data.forEachIndexed { index: Int, categoryDisplayLabel: CategoryDisplayLabel ->
                    this.menu.add(0, index, index, categoryDisplayLabel.displayName)
                }
                setOnMenuItemClickListener {
                    val action = {
                        updateAppCategory(data[it.itemId])
                    }
                    // The category update goes to requestPasscodeUnlock instead of running
                    // directly; returning true marks the click as handled.
                    requestPasscodeUnlock(action)
                    true
                }
                show()
            }
        }
    }

    private fun updateAppCategory(categoryDisplayLabel: CategoryDisplayLabel) {
        viewModel.viewModelScope.launch {
            // Nothing is written if the package has no stored app info.
            val app = AppDatabaseProvider.appInfoDao.findByPackageName(packageName!!) ?: return@launch
            app.category = categoryDisplayLabel.category
            AppDatabaseProvider.appInfoDao.update(app)
            // Reloading lets the view model show the new category.
            viewModel.loadAppInfo()
        }
    }
}
