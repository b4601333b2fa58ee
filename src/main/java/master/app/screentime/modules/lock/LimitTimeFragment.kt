/*
 * Creates or edits one usage limit, which targets either a comma-joined package list (type 0) or a
 * category list (type 1) and holds a time in seconds. onCreate builds the AppLimit from the
 * navigation args, either the passed limit or a new one with a random UUID, and seeds the view
 * model, so it must run before onCreateView, which binds the time picker to that state. Picker
 * callbacks and received actions change the limit and push the new value to the view model, but
 * save it at once only for an existing limit. A new limit is stored by addLimit, which then pops
 * the navigation stack.
 */
package master.app.screentime.modules.lock

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import ads2.InterstitialAdManager
import app.AppContext
import app.BaseFragment
import app.ComponentImpl
import app.usage2.AppDatabaseProvider
import app.usage2.AppLimit
import data.insertLimit
import data.removeLimit
import data.updateLimit
import app.screentime.databinding.FragmentLimitTimeBinding
import app.dialog.MessageDialogFragment
import kotlinx.coroutines.launch
import app.screentime.lock.Callback
import app.screentime.lock.LimitTimeFragmentArgs
import app.screentime.lock.LimitTimeViewModel
import app.screentime.lock.SetupWeekTimeDirections
import master.app.screentime.R
import app.info.Analytics
import app.info.Logger
import app.info.ViewUtils
import app.info.doFakeLoading
import app.info.doFakeMinLoading
import java.util.UUID

class LimitTimeFragment : BaseFragment(), Callback {
    companion object
    private val args: LimitTimeFragmentArgs by navArgs()
    private lateinit var limit: AppLimit
    /**
     * Split from targetValue on commas, so for a type 0 limit this holds packages, the same as
     * selectedPackages.
     */
    private val selectedCategories: Array<String>
        get() = targetValue.split(",").toTypedArray()
    private lateinit var viewModel: LimitTimeViewModel
    /**
     * Whole hours of the shown time: 5400 seconds gives 1. When timeLimit is -1, overrideTime is
     * used instead.
     */
    private val hours: Int
        get() {
            // a time limit of -1 means separate limits per day are set
            val secs =
                if (limit.timeLimit == -1) limit.overrideTime else limit.timeLimit
            return secs / 3600
        }
    private val minutes: Int
        get() {
            val secs =
                if (limit.timeLimit == -1) limit.overrideTime else limit.timeLimit
            // Minutes left after whole hours: 5400 / 60 = 90, and 90 % 60 = 30.
            return secs / 60 % 60
        }
    private val selectedPackages: Array<String>
        get() = targetValue.split(",").toTypedArray()
    /**
     * Throws when the field for the type is null, and for any type other than 0 or 1.
     */
    private val targetValue: String
        get() = when (limit.type) {
            0 -> limit.packageName!!
            1 -> limit.category!!
            else -> throw IllegalStateException("invalid limit type " + limit.type)
        }
    /**
     * True only when the args carried an existing limit; it decides whether each change is saved
     * at once.
     */
    private var hasAppLimit: Boolean = false

    private fun saveTime() {
        // Runs on the view model's scope, so the update is not tied to the view's lifecycle.
        viewModel.viewModelScope.launch {
            updateLimit(AppDatabaseProvider.appInfoRepository, limit)
        }
    }

    private var mainItem: String? = null

    private fun setHours(hours: Int) {
        // Joins the new hours with the current minutes: hours 2 and 15 minutes give (120 + 15) *
        // 60 = 8100. A timeLimit of -1 is replaced by this total.
        limit.timeLimit = (hours * 60 + this.minutes) * 60
        viewModel.setHour(limit.timeLimit)
        if (hasAppLimit) saveTime()
    }

    private fun setMinutes(minutes: Int) {
        // Hours come from the current limit: 1 hour with 45 new minutes gives (60 + 45) * 60 =
        // 6300.
        limit.timeLimit = (this.hours * 60 + minutes) * 60
        viewModel.setHour(limit.timeLimit)
        if (hasAppLimit) saveTime()
    }

    /**
     * The value is written to the field for the limit's type, not the field for the action that
     * sent it. Any other type changes nothing but is still saved for an existing limit.
     */
    private fun setTarget(value: String) {
        when (limit.type) {
            0 -> {
                limit.packageName = value
                viewModel.setPackageList(value, mainItem)
            }
            1 -> {
                limit.category = value
                viewModel.setCategoryList(value, mainItem)
            }
        }
        if (hasAppLimit) saveTime()
    }

    override fun onScreenReceived(intent: Intent?) {
        // Null intents, null actions and unknown actions are ignored.
        if (intent == null) return
        when (intent.action ?: return) {
            "app_selected" -> setTarget(intent.getStringExtra("DATA")!!)
            "category_selected" -> setTarget(intent.getStringExtra("DATA")!!)
            "time_update" -> {
                viewModel.setEnabled(false)
                val array = intent.getIntArrayExtra("DATA") ?: return
                // A one-entry array means the same time for every day: [3600] gives timeLimit 3600
                // and 3600 for all seven days. Otherwise timeLimit becomes -1 and the array must
                // hold at least seven entries, read in order from 0 to 6.
                val allDays = array.size == 1
                limit.timeLimit = if (allDays) array[0] else -1
                for (i in 0..6) {
                    limit.setDayLimit(i, if (allDays) array[0] else array[i])
                }
                viewModel.setHour(limit.timeLimit)
                if (hasAppLimit) saveTime()
            }
        }
    }

    override fun onHoursChanged(hours: Int) {
        setHours(hours)
    }

    override fun onMinutesChanged(minutes: Int) {
        setMinutes(minutes)
    }

    /**
     * Inserts the limit, logs which kind was added and, for non-premium users, holds a loading
     * dialog open for times set by remote config. It then tries an interstitial ad and navigates
     * back.
     */
    fun addLimit() {
        val isPremium: Boolean = ViewUtils.isPremium()
        var loadingDialog: MessageDialogFragment? = null
        if (!isPremium) {
            val title =
                if (limit.packageName != null) getString(R.string.create_limit_app) else getString(R.string.create_limit_category)
            val message = getString(R.string.please_wait)
            loadingDialog = MessageDialogFragment.newInstance(title, message)
            loadingDialog.show(parentFragmentManager, "LoadingDialog")
        }
        viewModel.viewModelScope.launch {
            // Taken before the insert, so the database work counts toward the loading times.
            val startTime: Long = SystemClock.elapsedRealtime()
            insertLimit(AppDatabaseProvider.appInfoRepository, limit)
            if (limit.packageName != null) {
                Analytics.logEvent("add_app_limit")
            } else if (limit.category != null) {
                Analytics.logEvent("add_category_limit")
            }
            if (!isPremium) {
                val loadDuration =
                    AppContext.getRemoteConfig().getLong("PICKER_LOAD_FAKE_LOADING_DURATION")
                val loadMinDuration =
                    AppContext.getRemoteConfig().getLong("PICKER_LOAD_FAKE_LOADING_MIN_DURATION")
                doFakeLoading(startTime, loadDuration)
                doFakeMinLoading(startTime, loadMinDuration)
            }
            // loadingDialog is null for premium users, so nothing is dismissed then.
            loadingDialog?.dismissAllowingStateLoss()
            Analytics.logEvent("INTERSTITIAL_TRY_SHOW")
            val logValue: String
            // The ad is shown only while the fragment is started; otherwise the skip is logged.
            if (isStarted()) {
                Analytics.logEvent("INTERSTITIAL_DO_SHOW")
                activity?.let { InterstitialAdManager.showAdWithAddLimit(it) }
                logValue = "do show interstitial ad."
            } else {
                Analytics.logEvent("INTERSTITIAL_FRAGMENT_PAUSED")
                logValue = "fragment is paused, ad not shown now."
            }
            Logger.logTagged("interstitial", logValue)
            // Create mode returns to limitListFragment and keeps it on the stack; editing pops one
            // entry.
            if (args.limitData.isCreateMode) {
                findNavController().popBackStack(R.id.limitListFragment, false)
            } else {
                findNavController().popBackStack()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val existingLimit = args.limitData.appLimit
        // A new limit's type is 0 when the args carry a package name, otherwise 1.
        limit = existingLimit
            ?: AppLimit(
                UUID.randomUUID().toString(),
                args.limitData.packageName,
                args.limitData.category,
                0,
                if (args.limitData.packageName != null) 0 else 1
            )
        viewModel =
            ViewModelProviders.of(this)
                .get(LimitTimeViewModel::class.java)
        mainItem = args.limitData.mainItem
        when (limit.type) {
            0 -> viewModel.setPackageList(
                targetValue,
                mainItem
            )
            1 -> viewModel.setCategoryList(
                targetValue,
                mainItem
            )
        }

        // Existing limits open with editing turned off until enableTimeEditing is called. New
        // limits open editable.
        hasAppLimit = args.limitData.appLimit != null
        viewModel.setEnabled(!hasAppLimit)
        args.limitData.appLimit?.let { viewModel.setHour(it.timeLimit) }
        registerActions("app_selected", "category_selected", "time_update")
        if (!hasAppLimit) {
            // The ad is preloaded only when a limit is being created, the case where addLimit
            // shows it.
            InterstitialAdManager.loadAdWithAddLimit()
        }
    }

    fun navigateBack() {
        findNavController().popBackStack()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Reads viewModel, which onCreate sets up, so this must run after onCreate.
        val binding: FragmentLimitTimeBinding =
            FragmentLimitTimeBinding.inflate(
                inflater,
                container,
                false,
                ComponentImpl(null, viewModel.viewModelScope)
            )
        binding.limitRule = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        binding.locked = hasAppLimit
        binding.fragment = this
        // The picker starts from hours and minutes, so per-day limits show overrideTime.
        binding.timeSetup.setHours(hours)
        binding.timeSetup.setMinutes(minutes)
        binding.timeSetup.setCallback(this)
        binding.limitEnabled = args.limitData.isCreateMode
        return binding.root
    }

    fun enableTimeEditing() {
        viewModel.setEnabled(true)
    }

    /**
     * Passes the current per-day times to the week setup screen and turns editing off. The
     * time_update branch of onScreenReceived also turns editing off when per-day times arrive.
     */
    fun openWeekSetup() {
        val limits = limit.weekDays
        val data: WeekTimeSetupData = WeekTimeSetupData(limits)
        val directions: NavDirections = SetupWeekTimeDirections.actions.actionSetupCustomizeDay(data)
        findNavController().navigate(directions)
        viewModel.setEnabled(false)
    }

    /**
     * Shows one option; the callback ignores the chosen index, removes the limit and pops back
     * once the removal finishes.
     */
    fun deleteLimit() {
        val options: Array<String> = arrayOf(getString(R.string.delete_limit))
        showOptionsMenu(
            options,
            arrayOf(1),
            getString(R.string.sure_to_delete)
        ) { _: Int ->
            viewModel.viewModelScope.launch {
                removeLimit(AppDatabaseProvider.appInfoRepository, limit)
                findNavController().popBackStack()
            }
        }
    }

    /**
     * Opens the picker for the limit's type with the current selection. For packages, a null
     * mainItem still puts a one-entry array holding null into the bundle.
     */
    fun editTarget() {
        when (limit.type) {
            0 -> {
                val bundle = Bundle()
                bundle.putStringArray("PARAM_SELECTED_PACKAGES", selectedPackages)
                // mainItem is passed as the package that must stay selected.
                bundle.putStringArray("PARAM_FORCE_PACKAGE", arrayOf(mainItem))
                findNavController().navigate(R.id.actionEditApp, bundle)
            }
            1 -> {
                val bundle = Bundle()
                bundle.putStringArray("PARAM_SELECTED_CATEGORIES", selectedCategories)
                findNavController().navigate(R.id.actionEditCategory, bundle)
            }
        }
    }
}
