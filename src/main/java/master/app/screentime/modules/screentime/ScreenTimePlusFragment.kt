/*
 * Shows a screen-time report with two linked pagers: a week pager (weeklyVP) and a day pager
 * (dailyVP), and a radio toggle between the daily and weekly report. Data arrives from the view
 * model's entry LiveData into handleSummary, which hands the same summary to both adapters. When a
 * pager settles on a page, its callback first moves the other pager to match and then calls
 * refreshData, which fills the binding through updateDailyData or updateWeeklyData. The pagers
 * share state through weeklyMode (mirrored in binding.thisWeek), the lastSummary/lastPage pair
 * that skips repeated refreshes, and the weekday stored in WeekPrefs, which is announced with an
 * "action_week_changed" local broadcast whenever it changes. onCreate must run before
 * onCreateView, because the data binding component and the week pager's touch listener are set up
 * there.
 */
package master.app.screentime.modules.screentime

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.RadioGroup
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.widget.ViewPager2
import ads2.SpriteAdManager
import app.AppContext
import app.BaseFragment
import app.ComponentImpl
import app.info.Analytics
import app.screentime.databinding.AbstractScreenTimePlusBinding
import market.MarketHelper
import master.app.screentime.R
import master.app.screentime.modules.main.ScreenTimeMainActivity
import master.app.screentime.modules.main.ScreenTimeModeSwitchActivity
import master.app.screentime.ui.PromoDialog
import screentime.model.DailyUsage
import screentime.model.ScreenTimeDarkViewModel
import screentime.model.ScreenTimeEntry
import screentime.model.WeeklyData
import screentime.model.dateNumberToMillis
import screentime.model.millisToDateNumber
import app.settings.switchmode.doSwitchMode
import app.usage.CategoryUsageData
import screentime.model.WeekPrefs
import app.info.AppInfoLoader
import app.info.Logger
import app.info.PrefsUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * onScreenReceived handles the four actions registered in onCreate.
 */
class ScreenTimePlusFragment : BaseFragment() {

    /**
     * Created in onCreate on the fragment's lifecycleScope, passed to the data binding component,
     * and cleared in onDestroy, so it lives as long as the fragment rather than its view.
     */
    private lateinit var appInfoLoader: AppInfoLoader
    /**
     * Must exist before onCreateView, because every inflation passes it to DataBindingUtil.
     */
    private lateinit var dataBindingComponent: ComponentImpl
    private lateinit var binding: AbstractScreenTimePlusBinding

    private val viewModel by viewModels<ScreenTimeDarkViewModel>()

    /**
     * Both adapters receive the same ScreenTimeEntry in handleSummary, so dayPagerAdapter.data is
     * used throughout as the summary for both modes.
     */
    private val weekPagerAdapter = DiagramAdapter()
    private val dayPagerAdapter = UsageAdapter()
    /**
     * Changed only through setWeeklyMode, which keeps it equal to binding.thisWeek; refreshData
     * branches on the binding copy.
     */
    private var weeklyMode = false
    /**
     * Together with lastPage this is the key that lets a refresh=true update skip work when
     * neither the summary nor the page has changed; the daily and weekly updates share the pair.
     */
    private var lastSummary: ScreenTimeEntry? = null

    /**
     * -1 matches no pager index, so the first update after creation is never skipped.
     */
    private var lastPage = -1
    /**
     * The first non-empty summary jumps both pagers to their newest page instead of refreshing;
     * later summaries refresh in place.
     */
    private var initialLoad = true

    /**
     * Bound to the banner container in onCreateView and released in onDestroyView, once per view.
     */
    private val adLoader = SpriteAdManager(this)
    /**
     * The inverse of binding.showAppAndWeb; it is kept in a field so onCreateView can restore the
     * flag on a freshly inflated binding.
     */
    private var navigationLocked = true
    /**
     * The first onResume skips reloadData; every later resume reloads.
     */
    private var firstResume = true

    /**
     * moveSelection receives true for the daily choice. The touch listener detaches this listener
     * while it checks a button in code, so a switch made there does not run twice.
     */
    private val weekToggleListener = RadioGroup.OnCheckedChangeListener { _, checkedId ->
        when (checkedId) {
            // refresh = true makes switchToDaily jump to today through goToToday.
            R.id.radio_today -> switchToDaily(refresh = true)
            R.id.radio_week -> switchToWeekly()
        }
        binding.radioGroupSelectedViewGroup.moveSelection(!weeklyMode, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adLoader.release()
    }

    /**
     * Requires the view to be created, since binding is lateinit and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    fun setNavigationLocked(locked: Boolean) {
        binding.showAppAndWeb = !locked
        navigationLocked = locked
    }

    /**
     * In weekly mode this resets the stored weekday and shows the newest week. In daily mode both
     * pagers move to their last page.
     */
    fun goToToday() {
        if (weeklyMode) {
            onWeekChanged()
        } else {
            binding.dailyReport.weeklyVP.setCurrentItem(weekPagerAdapter.itemCount - 1, true)
            // If the day pager is already on its last page, setCurrentItem changes nothing and no
            // page callback follows, so the data is refreshed here with refresh = false to force
            // the update.
            if (binding.dailyReport.dailyVP.currentItem == dayPagerAdapter.itemCount - 1) {
                refreshData(refresh = false)
            }
            binding.dailyReport.dailyVP
                .setCurrentItem(dayPagerAdapter.itemCount - 1, true)
        }
    }

    fun showSwitchToLiteDialog() {
        PromoDialog(
            requireContext(),
            getString(R.string.switch_to_lite_mode),
            "",
            getString(R.string.not_now),
            getString(R.string.ok),
            null,
            View.OnClickListener {
                // The lambda stores mode 1 with dark mode off, opens ScreenTimeModeSwitchActivity
                // and finishes the host; it runs only from the click listener passed to
                // PromoDialog.
                doSwitchMode(lifecycleScope, this) {
                    PrefsUtils.putPrefs(
                        AppContext.getAppContext(),
                        "screen_time_mode" to 1,
                        "dark_mode" to false
                    )
                    startActivity(Intent(requireContext(), ScreenTimeModeSwitchActivity::class.java))
                    // activity is null once the fragment is detached, in which case finish is
                    // skipped.
                    activity?.finish()
                }
            }
        ).show()
        // Logged when the dialog is shown, not when its action is taken.
        Analytics.logEvent("switch_lite_dialog_shown")
    }

    override fun onResume() {
        super.onResume()
        SystemClock.elapsedRealtime()
        if (!firstResume) {
            viewModel.reloadData()
        }
        firstResume = false

        (activity as ScreenTimeMainActivity).showRatingIfNeeds()
        openMarketPageIfNeeded()
        viewModel.refreshFlags()
    }

    /**
     * "user_rated" only refreshes flags; the three data actions reload the whole summary, which
     * then comes back through the entry observer and handleSummary.
     */
    override fun onScreenReceived(intent: Intent?) {
        when (intent?.action) {
            "user_rated" -> {
                viewModel.refreshFlags()
            }

            "app_category_loaded", "app_usage_data_updated", "app_display_label_loaded" -> {
                viewModel.reloadData()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 stores 0 to 6; on a
        // Wednesday, 4 becomes 3.
        WeekPrefs.setWeekday(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1)
        appInfoLoader = AppInfoLoader(lifecycleScope)

        dataBindingComponent = ComponentImpl(appInfoLoader, null)
        // These four actions are the ones onScreenReceived branches on.
        registerActions("app_category_loaded", "app_display_label_loaded", "app_usage_data_updated", "user_rated")

        // newIndex == lastIndex on a daily tap switches to weekly and returns before
        // syncDayPagerToWeek. In weekly mode a tap drops back to daily without jumping to today.
        weekPagerAdapter.touchListener = touchListener@{ newIndex, lastIndex ->

            if (weeklyMode) {
                // The listener is removed before check() and put back afterwards, so
                // weekToggleListener does not fire and repeat the mode switch made on the next
                // lines.
                binding.radioGroupWeek.setOnCheckedChangeListener(null)
                view?.findViewById<RadioGroup>(R.id.radioGroupWeek)!!.check(R.id.radio_today)
                view?.findViewById<RadioGroup>(R.id.radioGroupWeek)!!
                    .setOnCheckedChangeListener(weekToggleListener)
                // refresh = false keeps the selected week instead of jumping to today, then
                // refreshes the daily data.
                switchToDaily(refresh = false)
                binding.radioGroupSelectedViewGroup.moveSelection(!weeklyMode, true)
            } else if (newIndex == lastIndex) {
                binding.radioGroupWeek.setOnCheckedChangeListener(null)
                binding.radioGroupWeek.check(R.id.radio_week)
                binding.radioGroupWeek.setOnCheckedChangeListener(weekToggleListener)
                switchToWeekly()
                binding.radioGroupSelectedViewGroup.moveSelection(!weeklyMode, true)

                return@touchListener
            }
            // Reached in weekly mode and on a daily tap on a different week; the day pager follows
            // the week pager's current page.
            syncDayPagerToWeek()
        }
    }

    fun onPreviousClicked() {
        if (weeklyMode) {
            goToPreviousWeek()
        } else {
            goToPreviousDay()
        }
    }

    fun onNextClicked() {
        if (weeklyMode) {
            goToNextWeek()
        } else {
            goToNextDay()
        }
    }

    /**
     * Inflates with dataBindingComponent, restores weeklyMode and navigationLocked into the new
     * binding, then wires the toggle, scroll and pager listeners. The adapters are attached before
     * observeData, so handleSummary can move both pagers as soon as data arrives.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The local val shadows the field; also assigns it so that the listeners and later methods
        // can reach this binding.
        val binding = DataBindingUtil.inflate<AbstractScreenTimePlusBinding>(
            inflater,
            R.layout.fragment_screen_time_plus, container, false, dataBindingComponent
        )
            .also { this.binding = it }
        binding.fragment = this
        binding.viewModel = viewModel
        // Using viewLifecycleOwner stops LiveData-backed bindings when the view is destroyed, even
        // though the fragment lives on.
        binding.lifecycleOwner = this.viewLifecycleOwner
        binding.thisWeek = weeklyMode
        binding.showAppAndWeb = !navigationLocked
        binding.radioGroupWeek.setOnCheckedChangeListener(weekToggleListener)
        // false places the selection indicator without animation on first layout.
        binding.radioGroupSelectedViewGroup.moveSelection(!weeklyMode, false)
        binding.scrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
                val contentBottom = binding.contentLayout.bottom
                // Scrolling down past the bottom of contentLayout shows the date picker, and
                // scrolling back up above it hides the picker. The slide animation runs only when
                // oldScrollY is not 0, so a jump that starts from the top shows the picker without
                // it.
                if (scrollY > oldScrollY && scrollY > contentBottom) {
                    showDatePicker(oldScrollY != 0)
                } else if (scrollY < oldScrollY && scrollY < contentBottom) {
                    hideDatePicker()
                }
            }
        )
        // Swallow touches so they don't reach the views below the date picker
        binding.datePicker.setOnTouchListener { _, _ ->
            true
        }
        // weeklyVP is driven by weekPagerAdapter and dailyVP by dayPagerAdapter. The index math
        // elsewhere follows this pairing.
        binding.dailyReport.weeklyVP.adapter = weekPagerAdapter
        binding.dailyReport.dailyVP.adapter = dayPagerAdapter
        // onPageScrolled with positionOffset 0 means the pager rests exactly on a page. The
        // weeklyCount > 0 guard keeps the sync and refresh away from an empty summary.
        binding.dailyReport.weeklyVP.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                val data = weekPagerAdapter.data ?: return
                if (positionOffset == 0f) {
                    if (data.weeklyCount > 0) {
                        // The day pager is moved first, so the refresh that follows reads pagers
                        // that already agree.
                        syncDayPagerToWeek()
                        refreshData(refresh = true)
                    }
                }
            }
        })

        binding.dailyReport.dailyVP.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                val data = dayPagerAdapter.data ?: return
                if (positionOffset == 0f) {
                    if (data.dailyCount > 0) {
                        // Mirror of the week callback: the week pager and the stored weekday
                        // follow the day pager before the data refresh.
                        syncWeekPagerToDay()
                        refreshData(refresh = true)
                    }
                }
            }
        })
        // Starts observing only after the adapters and callbacks are in place.
        observeData()
        val bannerContainer = this.binding.adRoom
        adLoader.bindAd(bannerContainer)

        return this.binding.root
    }

    fun openSideMenu() {
        (activity as ScreenTimeMainActivity).openPlusScreen()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the AppInfoLoader created in onCreate.
        appInfoLoader.clear()
    }

    /**
     * Flips the stored dark mode flag and recreates the activity, so the whole screen is rebuilt
     * with the new value.
     */
    fun toggleDarkMode() {
        val darkMode = PrefsUtils.getPref(AppContext.getAppContext(), "dark_mode", false)
        PrefsUtils.putPrefs(AppContext.getAppContext(), "dark_mode" to !darkMode)
        requireActivity().recreate()
    }

    /**
     * refreshData reads binding.thisWeek, so this must run before any refresh that follows a mode
     * change.
     */
    private fun setWeeklyMode(weeklyMode: Boolean) {
        this.weeklyMode = weeklyMode
        weekPagerAdapter.setWeekly(weeklyMode)
        binding.thisWeek = weeklyMode
    }

    /**
     * Stops at the first page; the animated move triggers the page callback, which syncs the day
     * pager and refreshes.
     */
    private fun goToPreviousWeek() {
        val viewPager = binding.dailyReport.weeklyVP
        val index = viewPager.currentItem
        if (index == 0) {
            return
        }
        viewPager.setCurrentItem(index - 1, true)
    }

    /**
     * The day pager is hidden and jumps without animation while the diagram animates from the
     * current day's category usage to the previous day's. The completion callback restores the
     * cover and the pager. The page change still reaches the day pager callback, which syncs the
     * week pager and refreshes.
     */
    private fun goToPreviousDay() {
        val cover = binding.dailyReport.dailyDiagram
        val pager = binding.dailyReport.dailyVP
        val view = binding.dailyReport.dailyDiagram.usageDailyView
        val currentIndex = binding.dailyReport.dailyVP.currentItem
        val viewData = dayPagerAdapter.data ?: return
        // Index 0 is the oldest day, so there is nothing earlier.
        if (currentIndex == 0) {
            return
        }
        val previousIndex = currentIndex - 1
        // The animation runs from the current day backward.
        val currentDailyData = viewData.getDailyUsage(currentIndex)
        val currentDailyUsage = currentDailyData?.categoryUsage
        val previousDailyData = viewData.getDailyUsage(previousIndex)
        val previousDailyUsage = previousDailyData?.categoryUsage
        cover.isCovered = false
        pager.visibility = View.INVISIBLE
        pager.setCurrentItem(previousIndex, false)
        view.animateUsageData(currentDailyUsage, previousDailyUsage) {
            cover.isCovered = true
            pager.visibility = View.VISIBLE
        }
    }

    /**
     * Same hidden-pager jump and diagram animation as goToPreviousDay, one day forward.
     */
    private fun goToNextDay() {
        val cover = binding.dailyReport.dailyDiagram
        val pager = binding.dailyReport.dailyVP
        val view = binding.dailyReport.dailyDiagram.usageDailyView
        val currentIndex = binding.dailyReport.dailyVP.currentItem
        val viewData = dayPagerAdapter.data ?: return
        // The last page is today, so there is nothing later to move to.
        if (currentIndex == dayPagerAdapter.itemCount - 1) {
            return
        }
        val nextIndex = currentIndex + 1
        val currentDailyUsage = viewData.getDailyUsage(currentIndex)?.categoryUsage
        val nextDailyUsage = viewData.getDailyUsage(nextIndex)?.categoryUsage
        cover.isCovered = false
        pager.visibility = View.INVISIBLE
        pager.setCurrentItem(nextIndex, false)
        view.animateUsageData(currentDailyUsage, nextDailyUsage) {
            cover.isCovered = true
            pager.visibility = View.VISIBLE
        }
    }

    private fun goToNextWeek() {
        val viewPager = binding.dailyReport.weeklyVP
        val index = viewPager.currentItem
        if (index == weekPagerAdapter.itemCount - 1) {
            return
        }
        viewPager.setCurrentItem(index + 1, true)
    }

    /**
     * The summary's weekday becomes the stored weekday, listeners are told through the local
     * broadcast, and the week pager returns to its newest page.
     */
    private fun onWeekChanged() {
        val viewData = dayPagerAdapter.data ?: return
        WeekPrefs.setWeekday(viewData.weekday)
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(Intent("action_week_changed"))

        // weeklyVP pages come from weekPagerAdapter, so its last index is the newest week.
        binding.dailyReport.weeklyVP.setCurrentItem(weekPagerAdapter.itemCount - 1, true)
    }

    /**
     * Splits the day index into seven-day groups: dailyIndex 17 gives week 2 and weekday 3. It
     * returns when both already match; otherwise it moves the week pager with animation only
     * between adjacent weeks and jumps farther distances. The weekday is then stored and
     * broadcast.
     */
    private fun syncWeekPagerToDay() {
        val dailyIndex = binding.dailyReport.dailyVP.currentItem
        val weeklyIndex = binding.dailyReport.weeklyVP.currentItem
        val week = dailyIndex / 7
        val weekday = dailyIndex % 7

        if (week == weeklyIndex && weekday == WeekPrefs.getWeekday()) {
            return
        }
        if (week != weeklyIndex) {
            val difference = Math.abs(week - weeklyIndex)
            binding.dailyReport.weeklyVP.setCurrentItem(week, difference == 1)
        }
        WeekPrefs.setWeekday(weekday)
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(Intent("action_week_changed"))
    }

    private fun updateDailyDate(dailyData: DailyUsage) {
        // Uses a time one hour after the millis for the day's dateNumber.
        val start = dateNumberToMillis(dailyData.dateNumber) + TimeUnit.HOURS.toMillis(1)
        val dailyDate = Calendar.getInstance().also {
            it.timeInMillis = start
        }
        val currentDate = Calendar.getInstance()
        val yearDiff = currentDate.get(Calendar.YEAR) - dailyDate.get(Calendar.YEAR)
        val daysInYear = getDaysInYear(dailyDate)
        // Counts whole days between the shown date and now. Within a year, today's day 45 against
        // day 44 gives 1. Across years the length of the shown date's year is used: on day 1 of a
        // year, viewing day 365 of a 365-day year gives 1 * 365 + (1 - 365) = 1.
        val diffDays = yearDiff * daysInYear +
                (currentDate.get(Calendar.DAY_OF_YEAR) - dailyDate.get(Calendar.DAY_OF_YEAR))
        // 0 yields "today, month day", 1 yields "yesterday, month day", and anything else yields
        // the weekday name with the month and day.
        val dateString = when (diffDays) {
            0 -> {
                val today = getString(R.string.today)
                val month: CharSequence = SimpleDateFormat("MMMM d", Locale.getDefault()).format(
                    dailyDate.time
                )
                "$today, $month"
            }

            1 -> {
                val yesterday = getString(R.string.yesterday)
                val month: CharSequence = SimpleDateFormat("MMMM d", Locale.getDefault()).format(
                    dailyDate.time
                )
                "$yesterday, $month"
            }

            else -> {
                SimpleDateFormat("EEEE, MMMM d", Locale.getDefault()).format(dailyDate.time)
            }
        }

        Log.d("update", "updateDailyDateString: $dateString")
        binding.dailyReport.title = dateString
        // The same text goes to the report header and the screen title.
        binding.title = dateString
    }

    /**
     * Fills the binding from the day at the day pager's current index: the usage lists, the total
     * minutes and the date title. showOptions is off only for today's date, and the most-used
     * heading is hidden when there are no apps.
     */
    private fun updateDailyData(refresh: Boolean) {
        Logger.logTagged("update", "updateScreenTimeDailyData $refresh")
        val viewData = dayPagerAdapter.data ?: return
        val currentIndex = binding.dailyReport.dailyVP.currentItem
        // Only refresh = true calls can be skipped; the summaries are compared with equals and the
        // page with lastPage. refresh = false always updates.
        if (refresh && viewData == lastSummary && lastPage == currentIndex) {
            return
        }
        lastSummary = viewData
        lastPage = currentIndex
        // The key is already stored, so if this day is missing, a repeat refresh on the same data
        // and page also stops before here.
        val usageData = viewData.getDailyUsage(currentIndex) ?: return
        binding.selectedIndex = usageData.dateNumber
        binding.appUsages = usageData.appUsages
        binding.webUsages = usageData.webUsages
        binding.categoryUsages = usageData.categoryUsages
        val usage = usageData.categoryUsage
        binding.dailyReport.totalMinutes = usage?.totalMinutes ?: 0
        updateDailyDate(usageData)
        // today's dateNumber, used to compare against the shown day.
        val thisDate = millisToDateNumber(Calendar.getInstance().timeInMillis)
        binding.showOptions = usageData.dateNumber != thisDate
        val appSize = usageData.appUsages?.size ?: 0
        binding.titleMostUsed.visibility = if (appSize > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Branches on binding.thisWeek rather than the field; setWeeklyMode keeps the two equal.
     */
    private fun refreshData(refresh: Boolean) {
        if (binding.thisWeek) {
            updateWeeklyData(refresh)
        } else {
            updateDailyData(refresh)
        }
    }

    /**
     * Computes the day index for the current week page and the stored weekday, then moves the day
     * pager there. The pager is hidden while the diagram animates from the old day's category
     * usage to the new day's, and it is shown again when the animation ends.
     */
    private fun syncDayPagerToWeek() {
        val cover = binding.dailyReport.dailyDiagram
        val dailyView = binding.dailyReport.dailyDiagram.usageDailyView
        val currentDaily = binding.dailyReport.dailyVP.currentItem
        val weekData = dayPagerAdapter.data ?: return
        val currentWeek = binding.dailyReport.weeklyVP.currentItem

        // On the last week page the stored weekday is lowered to weekData.weekday, so the day
        // selection cannot go past it. Other pages keep the stored weekday.
        if (currentWeek == weekData.weeklyCount - 1) {
            if (WeekPrefs.getWeekday() > weekData.weekday) {
                WeekPrefs.setWeekday(weekData.weekday)
                LocalBroadcastManager.getInstance(appContext)
                    .sendBroadcast(Intent("action_week_changed"))
            }
        }
        // indexFor maps a week page and a weekday to a day pager index; if that index is already
        // shown, nothing moves and no animation runs.
        val newDaily = weekData.indexFor(currentWeek, WeekPrefs.getWeekday())
        if (currentDaily == newDaily) {
            return
        }
        cover.isCovered = false
        // Stays null when there are no days or the current day has no data, so the animation
        // starts without a source usage.
        var fromUsage: CategoryUsageData? = null
        if (weekData.dailyCount != 0) {
            val dailyData = weekData.getDailyUsage(currentDaily)
            if (dailyData != null) {
                fromUsage = dailyData.categoryUsage
            }
        }
        binding.dailyReport.dailyVP.visibility = View.INVISIBLE
        val nextDaily = weekData.getDailyUsage(newDaily)
        val nextDailyUsage = nextDaily?.categoryUsage
        binding.dailyReport.dailyVP.setCurrentItem(newDaily, false)
        if (currentDaily == newDaily) {
            return
        }
        dailyView.animateUsageData(fromUsage, nextDailyUsage) {
            cover.isCovered = true
            binding.dailyReport.dailyVP.visibility = View.VISIBLE
        }
    }

    /**
     * Gregorian rule: a year divisible by 4 but not by 100 has 366 days, and a century year has
     * 366 only when divisible by 400.
     */
    private fun getDaysInYear(calendar: Calendar): Int {
        val year = calendar.get(Calendar.YEAR)
        return if (year % 4 == 0 && year % 100 != 0) {
            366
        } else if (year % 400 == 0) {
            366
        } else {
            365
        }
    }

    /**
     * Weekly counterpart of updateDailyData, reading getWeeklyData at the week pager's index. It
     * shares the same lastSummary and lastPage skip key and fills the binding with the week's
     * lists and totals. showOptions is off only on the newest week page.
     */
    private fun updateWeeklyData(refresh: Boolean) {
        Logger.logTagged("update", "updateScreenTimeWeeklyData $refresh")
        val viewData = dayPagerAdapter.data ?: return
        val currentIndex = binding.dailyReport.weeklyVP.currentItem
        // refresh = false always passes; the mode switches pass false, so the shared key cannot
        // hide a switch.
        if (refresh && viewData == lastSummary && lastPage == currentIndex) {
            return
        }
        lastSummary = viewData
        lastPage = currentIndex
        val weeklyData = viewData.getWeeklyData(currentIndex) ?: return
        binding.selectedIndex = weeklyData.dateNumber
        binding.appUsages = weeklyData.appUsages
        binding.webUsages = weeklyData.webUsages
        binding.categoryUsages = weeklyData.categoryUsages
        val usage = weeklyData.categoryUsage
        binding.dailyReport.totalMinutes = usage?.totalMinutes ?: 0
        // The average per day uses integer division, so 500 minutes over 7 days shows 71; a week
        // with 0 days shows 0 instead of dividing.
        if (weeklyData.days != 0) {
            val days = weeklyData.days
            val categoryUsage = weeklyData.categoryUsage
            binding.dailyReport.usageMinutes = (categoryUsage?.totalMinutes ?: 0) / days
        } else {
            binding.dailyReport.usageMinutes = 0
        }
        updateWeeklyDateString(weeklyData)
        binding.showOptions = currentIndex != weekPagerAdapter.itemCount - 1
        val appUsages = weeklyData.appUsages?.size ?: 0
        binding.titleMostUsed.visibility = if (appUsages > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun updateWeeklyDateString(weeklyData: WeeklyData) {
        Logger.logTagged("update", "updateWeeklyDataString")
        // Mode 0 and mode 1 have fixed labels. Any other mode builds a range from the week's start
        // to six days later: one short month name when both ends fall in the same month, such as
        // "<month> 3 - 9", and otherwise a month and day on each side, followed by the average
        // label.
        binding.dailyReport.title = when (weeklyData.mode) {
            0 -> getString(R.string.daily_average)
            1 -> getString(R.string.last_week_average)
            else -> {
                val startMillis =
                    dateNumberToMillis(weeklyData.dateNumber) + TimeUnit.HOURS.toMillis(1)
                val start = Calendar.getInstance()
                start.timeInMillis = startMillis
                val end = Calendar.getInstance()
                end.timeInMillis = startMillis + TimeUnit.DAYS.toMillis(6)
                if (start.get(Calendar.MONTH) == end.get(Calendar.MONTH)) {
                    "${SimpleDateFormat(
                        "MMM",
                        Locale.getDefault()
                    ).format(
                        start.time
                    )} ${start.get(
                        Calendar.DAY_OF_MONTH
                    )} - ${end.get(
                        Calendar.DAY_OF_MONTH
                    )} ${getString(R.string.average)}"
                } else {
                    "${SimpleDateFormat(
                        "MMM d",
                        Locale.getDefault()
                    ).format(
                        start.time
                    )} - ${SimpleDateFormat(
                        "MMM d",
                        Locale.getDefault()
                    ).format(
                        end.time
                    )} ${getString(R.string.average)}"
                }
            }
        }

        // The title follows the same mode rules with full month names and adds the year of the
        // week's last day.
        binding.title = when (weeklyData.mode) {
            0 -> getString(R.string.this_week)
            1 -> getString(R.string.last_week)
            else -> {
                val startMillis =
                    dateNumberToMillis(weeklyData.dateNumber) + TimeUnit.HOURS.toMillis(1)
                val start = Calendar.getInstance()
                start.timeInMillis = startMillis
                val end = Calendar.getInstance()
                end.timeInMillis = startMillis + TimeUnit.DAYS.toMillis(6)

                StringBuilder().also { sb ->
                    if (start.get(Calendar.MONTH) == end.get(Calendar.MONTH)) {
                        sb.append(
                            SimpleDateFormat(
                                "MMMM",
                                Locale.getDefault()
                            ).format(start.time)
                        )
                            .append(' ').append(start.get(Calendar.DAY_OF_MONTH))
                        sb.append(" - ").append(end.get(Calendar.DAY_OF_MONTH))
                    } else {
                        sb.append(
                            SimpleDateFormat(
                                "MMMM d",
                                Locale.getDefault()
                            ).format(start.time)
                        )
                        sb.append(" - ").append(
                            SimpleDateFormat(
                                "MMMM d",
                                Locale.getDefault()
                            ).format(end.time)
                        )
                    }
                    sb.append(", ").append(end.get(Calendar.YEAR))
                }.toString()
            }
        }
    }

    private fun observeData() {
        // Null summaries are ignored, so the last shown data stays in place.
        viewModel.entry.observe(viewLifecycleOwner) { summary: ScreenTimeEntry? ->
            summary?.let { handleSummary(it) }
        }
    }

    /**
     * Both adapters receive every non-null summary, even an empty one, but the pagers and binding
     * are only updated when both the daily and weekly counts are positive.
     */
    private fun handleSummary(summary: ScreenTimeEntry) {
        weekPagerAdapter.data = summary
        dayPagerAdapter.data = summary
        if (summary.dailyCount == 0 || summary.weeklyCount == 0) {
            return
        }
        if (initialLoad) {
            initialLoad = false
            // On the first load both pagers jump to their newest page; the page callbacks that
            // follow perform the refresh.
            binding.dailyReport.dailyVP.setCurrentItem(summary.dailyCount - 1, false)
            binding.dailyReport.weeklyVP.setCurrentItem(summary.weeklyCount - 1, false)
        } else {
            // Later summaries refresh with refresh = false, so an updated summary on the same page
            // is never skipped.
            refreshData(refresh = false)
        }
    }

    private fun switchToDaily(refresh: Boolean) {
        // Does nothing when already in daily mode.
        if (!weeklyMode) return
        setWeeklyMode(false)
        if (refresh) {
            // With refresh this jumps to today; without it, the selected day is redrawn in place.
            goToToday()
        } else {
            refreshData(false)
        }
    }

    private fun switchToWeekly() {
        // Does nothing when already weekly; otherwise it refreshes from the week pager's current
        // page.
        if (weeklyMode) return
        setWeeklyMode(true)
        refreshData(false)
    }

    private fun hideDatePicker() {
        val layout = binding.datePicker
        // Returns early so that scroll events arriving while the picker is already hidden do not
        // restart the slide-up animation.
        if (layout.visibility == View.INVISIBLE) {
            return
        }
        val anim = AnimationUtils.loadAnimation(
            AppContext.getAppContext(),
            R.anim.date_indicator_slide_up
        )
        anim.interpolator = AccelerateInterpolator()
        layout.animation = anim
        layout.visibility = View.INVISIBLE
    }

    private fun showDatePicker(animate: Boolean) {
        val layout = binding.datePicker
        // Returns early while the picker is visible, so repeated scroll events do not restart the
        // animation.
        if (layout.visibility == View.VISIBLE) {
            return
        }
        if (animate) {
            val anim = AnimationUtils.loadAnimation(
                AppContext.getAppContext(),
                R.anim.date_indicator_slide_down
            )
            anim.interpolator = DecelerateInterpolator()
            layout.animation = anim
        }
        layout.visibility = View.VISIBLE
    }

    private fun openMarketPageIfNeeded() {
        MarketHelper.openMarketPageIfNeeded()
    }
}
