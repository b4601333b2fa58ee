/*
 * Hosts the app's main screen: a tabbed navigation host whose graphs depend on a stored mode, plus
 * a rating and feedback sheet, a custom options menu and a slide-up overlay. On each resume it
 * walks a chain of prompts (rating, premium offer, mode-switch offer) and stops at the first one
 * it schedules, each gated by preference timestamps and hour values from remote config. onCreate
 * also opens a Play Billing connection. Once setup succeeds it queries products and purchase
 * history and retries any stored unacknowledged purchase, while onPurchasesUpdated records new
 * purchases in preferences. Overlay, menu and sheet state is kept in view visibility and view tags
 * rather than in fields.
 */
package master.app.screentime.modules.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import app.AppContext
import app.BaseActivity
import app.BaseFragment
import app.info.Analytics
import app.info.Logger
import app.info.PrefsUtils
import app.info.getVipLevel
import app.info.isDarkMode
import app.info.ViewUtils
import app.info.logEvent
import master.app.screentime.modules.ad.AppOpenManager
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryPurchaseHistory
import com.android.billingclient.api.querySkuDetails
import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import master.app.screentime.R
import master.app.screentime.ui.AppStartupHelper
import master.app.screentime.ui.DialogHelper
import master.app.screentime.ui.NavHostManager
import master.app.screentime.ui.PromoDialog
import notification.NotificationHelper
import plus.PlusMainFragment
import rating.FeedbackDialog
import rating.RateDialog
import ads.AdsInitializer
import java.util.ArrayList

/**
 * 主页容器
 */
@Suppress("SENSELESS_COMPARISON")
class ScreenTimeMainActivity : BaseActivity(), PurchasesUpdatedListener {

    // 导航管理器
    private lateinit var navHostManager: NavHostManager

    // 待展示的 Fragment
    private var plusFragment: PlusMainFragment? = null

    /**
     * Cleared in onPause; apart from that it changes only through setForeground.
     */
    private var isForeground = false

    /**
     * Mirrors the tab bar's visibility so it can be written to the saved state and reapplied
     * through hideTabs when onCreate runs after recreation.
     */
    private var isTabHidden = false

    /**
     * Created in connectBilling during onCreate, and every billing method uses it, so none of them
     * may run before onCreate.
     */
    private lateinit var billingClient: BillingClient

    /**
     * True only after billing setup reports response code 0, and only until the service
     * disconnects. launchBuyFlow and the premium dialog's buy button check it before touching the
     * billing flow.
     */
    private var isBillingReady = false

    /**
     * When set, launchBuyFlow uses these details directly instead of querying them again.
     */
    private var pendingSkuDetails: SkuDetails? = null

    /**
     * Evaluated once, when the activity object is constructed, so a dark mode change only takes
     * effect in a new instance.
     */
    private val themeResId = if (isDarkMode()) R.style.DarkTheme else R.style.AppTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppOpenManager.attemptLoadAd()
        // setTheme comes before setContentView so the layout is inflated with the chosen theme's
        // attributes.
        setTheme(themeResId)
        setContentView(R.layout.activity_main)

        AdsInitializer.init(applicationContext)
        AppStartupHelper.prepare(this)
        AppStartupHelper.warmUp()

        // 加载不同配置
        val graphs = when (PrefsUtils.getPref(AppContext.getAppContext(), "screen_time_mode", 1)) {
            // Mode 1, which is also the default when the preference is missing, loads the main
            // graph. Any other stored value, such as the 2 written by the mode-switch offer, loads
            // the plus graph. Slot order matters: indices 0, 1 and 2 hold the home, limit and
            // settings graphs.
            1 -> arrayOf(R.navigation.navi_main_graph, R.navigation.nav_limit_graph, R.navigation.navi_settings_graph)
            else -> arrayOf(R.navigation.navi_main_plus_graph, R.navigation.nav_limit_graph, R.navigation.navi_settings_graph)
        }
        // NavHostManager switches among the three graphs by index inside fragment_content, and
        // onNavRadioChecked maps the radio ids to these indices.
        navHostManager = NavHostManager(supportFragmentManager, graphs, R.id.fragment_content)
        bindNavRadioGroup()

        // Only a recreated activity has saved state. In that case the tab bar is hidden again if
        // it was hidden when onSaveInstanceState ran.
        if (savedInstanceState != null) {
            val tabHidden = savedInstanceState.getBoolean("param_is_tab_hidden", false)
            if (tabHidden) {
                hideTabs()
            }
        }

        Analytics.logEvent("open_screen_time")
        // The fetch is asynchronous, so the prompt checks in onResume may read values that were
        // active before it completes.
        fetchRemoteConfig()
        NotificationHelper.setup()
        logEntrySource()
        bindClickListeners()
        // Billing is connected last. Its listener is this activity, so onPurchasesUpdated receives
        // the results of launchBillingFlow.
        connectBilling()
    }


    /**
     * Builds the client with pending purchases enabled and starts an asynchronous connection. On
     * success it loads product details, checks purchase history and retries any stored
     * acknowledgement.
     */
    private fun connectBilling() {
        billingClient = BillingClient.newBuilder(AppContext.getAppContext()).setListener(this).enablePendingPurchases().build()
        billingClient.startConnection(object : BillingClientStateListener {
            // A disconnect only clears the ready flag, which sends the premium dialog's buy button
            // to its store-page branch.
            override fun onBillingServiceDisconnected() {
                Logger.logTagged("billing", "onBillingServiceDisconnected.")
                isBillingReady = false
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Response code 0 is BillingResponseCode.OK; any other setup result leaves the
                // ready flag false.
                if (billingResult.responseCode == 0) {
                    isBillingReady = true
                    lifecycleScope.launch {
                        // Called without a callback, so the queried details are only logged on
                        // this path.
                        querySkuDetails()
                    }
                    queryPurchaseHistory()
                    ackPendingPurchase()
                }
            }

        })
    }


    /**
     * Wires the sheet's buttons and rating bar. btnRatingAction at first only closes the sheet;
     * onRatingBarChanged rebinds it after a high rating.
     */
    private fun bindClickListeners() {
        findViewById<TextView>(R.id.btnRatingAction).setOnClickListener { v: View -> onSheetDismissClicked(v) }
        findViewById<TextView>(R.id.btnRatingPlayNotNow).setOnClickListener { v: View -> onRatingNotNowClicked(v) }
        findViewById<RatingBar>(R.id.ratingBar).setOnRatingBarChangeListener { ratingBar: RatingBar?, rating: Float, fromUser: Boolean -> onRatingBarChanged(ratingBar, rating, fromUser) }
        findViewById<TextView>(R.id.btnFeedbackClose).setOnClickListener { v: View -> onFeedbackCloseClicked(v) }
    }

    private fun onFeedbackCloseClicked(v: View?) {
        hideFeedbackSheet()
    }

    private fun onSheetDismissClicked(v: View?) {
        hideFeedbackSheet()
    }

    private fun bindNavRadioGroup() {
        findViewById<RadioGroup>(R.id.radioGroupTabs).setOnCheckedChangeListener { group: RadioGroup?, checkedId: Int -> onNavRadioChecked(group, checkedId) }
    }

    /**
     * radioTheme maps to slot 1, which holds the limit graph.
     */
    private fun onNavRadioChecked(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.radioSettings -> navigateToSettings()
            R.id.radioTheme -> navigateToTheme()
            R.id.radioHome -> navigateToHome()
        }
    }

    private fun navigateToHome() {
        navHostManager.switchTab(0)
    }

    private fun navigateToSettings() {
        navHostManager.switchTab(2)
    }

    private fun navigateToTheme() {
        navHostManager.switchTab(1)
    }

    /**
     * Back is consumed by the first open layer in this order: the options menu, then a page
     * fragment whose isOverlayAllowed returns true, then the feedback sheet. The default back
     * handling runs only when none of these applies.
     */
    override fun onBackPressed() {
        val backdropVisible = findViewById<View>(R.id.menuBackdrop).visibility == View.VISIBLE
        val menuVisible = findViewById<LinearLayout>(R.id.layoutMenu).visibility == View.VISIBLE
        if (backdropVisible || menuVisible) {
            hideMenuOptions()
            return
        }
        val currentFragment = currentPageFragment
        if (currentFragment != null && currentFragment.isOverlayAllowed()) {
            return
        }
        if (findViewById<FrameLayout>(R.id.layoutFeedbackSheet).visibility == View.VISIBLE) {
            hideFeedbackSheet()
            return
        }
        super.onBackPressed()
    }

    // the page fragment shown inside the first (host) fragment
    private val currentPageFragment: BaseFragment?
        get() {
            // Treats the first fragment of the activity's manager as the nav host and the first
            // fragment of its child manager as the visible page. Returns null if either is absent
            // or the page is not a BaseFragment.
            val fragment = supportFragmentManager.fragments.getOrNull(0)
            val pageFragment = fragment?.childFragmentManager?.fragments?.getOrNull(0) ?: return null
            return pageFragment as? BaseFragment
        }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Restored in onCreate; without it a recreation would bring a hidden tab bar back.
        outState.putBoolean("param_is_tab_hidden", isTabHidden)
    }

    override fun onPause() {
        super.onPause()
        isForeground = false
    }

    override fun onResume() {
        super.onResume()
        // Each resume schedules at most one prompt from the chain.
        showPendingDialogs()
    }

    /**
     * Does nothing while a DialogHelper dialog or the startup helper's fragment is showing.
     * Otherwise it tries the rating, premium and mode-switch offers in that order. The first
     * method that returns true ends the chain, so the mode-switch offer is tried only after both
     * others decline.
     */
    private fun showPendingDialogs() {

        if (DialogHelper.isDialogShowing(supportFragmentManager)) {
            return
        }

        if (AppStartupHelper.isFragmentShowing(supportFragmentManager)) {
            return
        }

        if (showRatingIfNeeds()) {
            return
        }
        if (showPremiumDialogIfNeeds()) {
            return
        }
        showModeSwitchDialogIfNeeds()
    }

    private fun showPremiumDialogIfNeeds(): Boolean {

        // vip_level 2 is the value a completed purchase writes, so buyers never see this offer.
        if (getVipLevel() == 2) {
            return false
        }

        val lastPremiumTime = PrefsUtils.getPref(AppContext.getAppContext(), "last_show_premium_time", 0L)
        // Hours from remote config are turned into milliseconds; for example, 24 gives 86,400,000
        // ms. The same gap is required both since first run and since the last showing.
        val needIntervalHour = AppContext.getRemoteConfig().getLong("SHOW_PREMIUM_DIALOG_HOUR") * 3600000L

        val firstRunTimestamp = PrefsUtils.getPref(AppContext.getAppContext(), "first_run_timestamp", 0L)
        // With the default first-run timestamp of 0, the elapsed time already exceeds any
        // realistic interval, so this check passes.
        if (System.currentTimeMillis() - firstRunTimestamp < needIntervalHour) {
            Logger.logTagged("premium_dialog", "first run interval not qualify")
            return false
        }

        //显示过一次以后 ，在最少间隔时间段后再显示
        if (System.currentTimeMillis() - lastPremiumTime < needIntervalHour) {
            Logger.logTagged("premium_dialog", "last premium interval")
            return false
        }

        Logger.logTagged("premium_dialog", "show premium dialog")
        // The dialog appears 5 s later, but true is returned now so the chain stops. The show time
        // is stored only after showing, so if the lifecycle scope is cancelled first, a later
        // resume can schedule the dialog again.
        lifecycleScope.launch {
            delay(5000)
            Logger.logTagged("premium_dialog", "real show premium dialog")

            showPremiumDialog()

            PrefsUtils.putPrefs(
                AppContext.getAppContext(),

                "last_show_premium_time" to System.currentTimeMillis()
            )
        }
        return true
    }

    private fun showModeSwitchDialogIfNeeds() {

        // Acts as a one-time marker: once it has been written as true, the offer is never
        // scheduled again.
        val isEnableSwitch = PrefsUtils.getPref(AppContext.getAppContext(), "IS_MODE_SWITCH_ENABLE", false)

        if (isEnableSwitch) {
            return
        }

        val firstRunTimestamp = PrefsUtils.getPref(AppContext.getAppContext(), "first_run_timestamp", 0L)
        val needIntervalHour =
            AppContext.getRemoteConfig().getLong("ENABLE_MODE_SWITCH_HOUR") * 3600000L
        // Waits ENABLE_MODE_SWITCH_HOUR hours after first run; for example, 48 means 172,800,000
        // ms must have passed.
        if (System.currentTimeMillis() - firstRunTimestamp < needIntervalHour) {
            Logger.logTagged("premium_dialog", "less than switch time.")
            return
        }

        lifecycleScope.launch {
            delay(5000)

            // The marker is written before the dialog is built, so dismissing the dialog still
            // counts as having offered it.
            PrefsUtils.putPrefs(
                AppContext.getAppContext(),

                "IS_MODE_SWITCH_ENABLE" to true
            )

            PromoDialog(
                this@ScreenTimeMainActivity,
                getString(R.string.pro_mode_is_available),
                getString(R.string.pro_mode_is_available_for_free),
                getString(R.string.not_now),
                getString(R.string.try_premium_for_free),
                null,
                {
                    // Stores mode 2 so the next onCreate loads the plus graph, then hands over to
                    // ScreenTimeModeSwitchActivity and finishes this activity.
                    PrefsUtils.putPrefs(
                        AppContext.getAppContext(),

                        "screen_time_mode" to 2
                    )

                    startActivity(
                        Intent(
                            this@ScreenTimeMainActivity,
                            ScreenTimeModeSwitchActivity::class.java
                        )
                    )
                    finish()
                }
            ).show()


        }
    }

    /**
     * Returns true only when a rating prompt was scheduled or shown. Users already marked rated
     * are skipped. Users who have not passed the first prompt get it when shouldShowRate allows.
     * First-rated users get a second prompt only if they are also marked positive and
     * showSecondRateIfNeeds agrees.
     */
    fun showRatingIfNeeds(): Boolean {

        Logger.logTagged(TAG, "[showRatingIfNeeds]  ->")
        logRatingState()

        val isRated = PrefsUtils.getPref(AppContext.getAppContext(), "user_rated", false)
        if (isRated) {
            Logger.logTagged(TAG, "already rated.")
            return false
        }

        val isFirstRated = PrefsUtils.getPref(AppContext.getAppContext(), "is_first_rated", false)
        Logger.logTagged(TAG, "[showRatingIfNeeds] is First Rated $isFirstRated")
        // In this class both flags are set together only by onRatingNotNowClicked, so this branch
        // follows a "not now" tapped after a high rating.
        if (isFirstRated) {
            val isPositiveUser = PrefsUtils.getPref(AppContext.getAppContext(), "is_positive_rate_user", false)
            Logger.logTagged(TAG, "[showRatingIfNeeds] is isPositive Rate User $isPositiveUser")
            if (isPositiveUser) {
                if (showSecondRateIfNeeds()) {
                    return true
                } else {
                    Logger.logTagged(TAG, "[showRatingIfNeeds] showSecondRateIfNeeds->false, return")
                }
            } else {
                Logger.logTagged(TAG, "[showRatingIfNeeds] not positive user, return")
            }
        } else {
            // shouldShowRate also increments the stored open counter, so calling it has a side
            // effect even when it returns false.
            return if (shouldShowRate()) {
                showFirstRate()
                true
            } else {
                false
            }
        }

        return false
    }

    private fun showFirstRate() {
        Logger.logTagged(TAG, "[showFirstRate] -->")

        // Delayed by 5 s like the other prompts. last_show_rate_time is written after the prompt
        // and feeds the interval check in shouldShowRate.
        lifecycleScope.launch {
            delay(5000)
            Logger.logTagged(TAG, "actually show rate")
            doShowRate()

            PrefsUtils.putPrefs(
                AppContext.getAppContext(),

                "last_show_rate_time" to System.currentTimeMillis()
            )
        }
    }

    private fun doShowRate() {
        Logger.logTagged(TAG, "[doShowRate] ratingType: $ratingType")
        // RATING_TYPE from remote config picks the prompt: 0 slides in the rating sheet, 3 starts
        // the Play in-app review, and 1 or 2 open FeedbackDialog. Any other value shows nothing.
        when (ratingType) {
            0L -> showRateFeedbackSheet()
            3L -> requestInAppReview()
            2L, 1L -> showRatingFeedbackDialog()
        }
    }

    private fun logRatingState() {
        val isRated = PrefsUtils.getPref(AppContext.getAppContext(), "user_rated", false)
        val isFirstRated = PrefsUtils.getPref(AppContext.getAppContext(), "is_first_rated", false)
        val isPositiveUser = PrefsUtils.getPref(AppContext.getAppContext(), "is_positive_rate_user", false)
        Logger.logTagged(TAG, "[showRatingIfNeeds] isRated<$isRated> isFirstRated<$isFirstRated> isPositiveRateUser<$isPositiveUser>")
    }

    /**
     * The second prompt needs first_rate_timestamp to be set and SECOND_RATE_INTERVAL_HOUR to have
     * elapsed since then. For rating types 0, 2 and 3, the stored play_rating_status decides: 0
     * starts the in-app review, 2 (after a failed review attempt) shows RateDialog, and 1 marks
     * the user rated and declines. Type 1 always shows RateDialog. Any other type returns true
     * without showing anything, which still ends the prompt chain.
     */
    private fun showSecondRateIfNeeds(): Boolean {
        val firstRateTimestamp = PrefsUtils.getPref(AppContext.getAppContext(), "first_rate_timestamp", 0L)

        if (firstRateTimestamp == 0L) {
            Logger.logTagged(TAG, "[showSecondRateIfNeeds] firstRateTimestamp=$firstRateTimestamp, return")
            return false
        }

        //再提示一次间隔
        if (System.currentTimeMillis() - firstRateTimestamp < secondRateIntervalHour) {
            // Logs elapsed and required time in minutes; after 30 hours with a 72-hour interval it
            // prints <1800><4320>.
            Logger.logTagged(TAG, "[showSecondRateIfNeeds], second rate interval not match, return <" + (System.currentTimeMillis() - firstRateTimestamp) / 60000 + "><" + secondRateIntervalHour / 60000 + ">")
            return false
        }

        when (ratingType) {
            0L, 2L, 3L -> {
                val inAppStatus = PrefsUtils.getPref(AppContext.getAppContext(), "play_rating_status", 0)
                Logger.logTagged(TAG, "[showSecondRateIfNeeds] inAppStatus $inAppStatus")

                when (inAppStatus) {
                    0 -> {
                        requestInAppReview()
                        return true
                    }
                    1 -> {
                        Logger.logTagged(TAG, "we should never get here, cause the rated is true")

                        PrefsUtils.putPrefs(
                            AppContext.getAppContext(),

                            "user_rated" to true
                        )
                        return false
                    }
                    2 -> // one time is done, the second time will be the dialog
                    {
                        showRateDirectDialog()
                        return true
                    }
                    else -> {
                        return true
                    }
                }
            }
            1L // force popup rating dialog
            -> Logger.logTagged(TAG, "[showSecondRateIfNeeds] dialog direct")
            else -> return true
        }

        showRateDirectDialog()
        return true
    }

    /**
     * Requests review info and, once it arrives, launches the Play review flow over this activity.
     * first_rate_timestamp is written before the request, so the second-prompt interval counts
     * from this attempt. A successful flow stores status 1 and user_rated. A failure to get the
     * info or to launch stores status 2, so a later second prompt uses RateDialog.
     */
    private fun requestInAppReview() {
        Analytics.logEvent("DO_PLAY_RATING")
        Logger.logTagged(TAG, "[doPlayRating]")
        val reviewManager = ReviewManagerFactory.create(applicationContext)
        val reviewInfoTask = reviewManager.requestReviewFlow()
        PrefsUtils.putPrefs(
            AppContext.getAppContext(),

            "first_rate_timestamp" to System.currentTimeMillis()
        )
        // With rating type 3 the user is marked rated at once, so showRatingIfNeeds stops
        // prompting whatever the review outcome.
        if (ratingType == 3L) {
            PrefsUtils.putPrefs(
                AppContext.getAppContext(),

                "user_rated" to true
            )
        }
        reviewInfoTask.addOnCompleteListener { reviewTask ->
            Logger.logTagged(TAG, "[doPlayRating] success " + reviewTask.isSuccessful)
            if (reviewTask.isSuccessful) {
                val reviewInfo = reviewTask.result
                Logger.logTagged(TAG, reviewInfo.toString())
                val flow = reviewManager.launchReviewFlow(this@ScreenTimeMainActivity, reviewInfo)
                Logger.logTagged(TAG, "flow ")
                flow.addOnCompleteListener { flowResult -> Logger.logTagged(TAG, "flow result -> " + flowResult.isSuccessful) }
                    .addOnFailureListener { e ->
                        Logger.logTagged(TAG, "fail result -> " + e.message)
                        PrefsUtils.putPrefs(
                            AppContext.getAppContext(),

                            "play_rating_status" to 2
                        )
                    }
                    .addOnSuccessListener {
                        Logger.logTagged(TAG, "success")
                        PrefsUtils.putPrefs(
                            AppContext.getAppContext(),

                            "play_rating_status" to 1,
                            "user_rated" to true
                        )
                    }
            } else {
                PrefsUtils.putPrefs(
                    AppContext.getAppContext(),

                    "play_rating_status" to 2
                )
                Logger.logTagged(TAG, "[doPlayRating] init failed.")
            }
        }
    }

    private fun logEntrySource() {
        // Only the extra value "heads_up" counts as a heads-up entry; a missing or different extra
        // is logged as a user entry.
        val from = intent.getStringExtra("from")
        val logKey: String
        if (from == "heads_up") {
            Analytics.logEvent("heads_up_enter_main_activity")
            logKey = "from heads up"
        } else {
            Analytics.logEvent("user_enter_main_activity")
            logKey = "user enter"
        }
        Logger.logTagged("trace", logKey)
    }

    /**
     * Three gates must all pass: SHOW_RATE_INTERVAL_HOUR since the last rate prompt, at least
     * SHOW_RATE_AFTER_OPEN_TIMES counted opens, and SHOW_RATE_AFTER_FIRST_OPEN_HOUR since first
     * run.
     */
    private fun shouldShowRate(): Boolean {
        val lastShowRateTime = PrefsUtils.getPref(AppContext.getAppContext(), "last_show_rate_time", 0L)
        val needIntervalHour = AppContext.getRemoteConfig().getLong("SHOW_RATE_INTERVAL_HOUR") * 3600000L
        if (System.currentTimeMillis() - lastShowRateTime < needIntervalHour) {
            Logger.logTagged(TAG, "last rate interval " + (System.currentTimeMillis() - lastShowRateTime) + " - " + needIntervalHour)
            return false
        }

        // The counter advances only on calls that pass the interval gate. For example, with
        // SHOW_RATE_AFTER_OPEN_TIMES at 3, the first two qualifying calls store 1 and 2 and return
        // false. The third stores 3 and moves on to the first-run check.
        var activityOpenTimes = PrefsUtils.getPref(AppContext.getAppContext(), "activity_open_time", 0)
        activityOpenTimes += 1

        PrefsUtils.putPrefs(
            AppContext.getAppContext(),

            "activity_open_time" to activityOpenTimes
        )
        val needShowRateAfterOpenActivity = AppContext.getRemoteConfig().getLong("SHOW_RATE_AFTER_OPEN_TIMES")
        if (activityOpenTimes < needShowRateAfterOpenActivity) {
            Logger.logTagged(TAG, "activity open times $activityOpenTimes needs $needShowRateAfterOpenActivity")
            return false
        }
        val needsShowRateAfterFirstRunHour = AppContext.getRemoteConfig().getLong("SHOW_RATE_AFTER_FIRST_OPEN_HOUR") * 3600000L
        val firstRunTimestamp = PrefsUtils.getPref(AppContext.getAppContext(), "first_run_timestamp", 0L)
        if (System.currentTimeMillis() - firstRunTimestamp < needsShowRateAfterFirstRunHour) {
            // Logs elapsed and required time as whole hours, so 5,400,000 ms elapsed prints 1.
            Logger.logTagged(TAG, "needs show rate hour " + (System.currentTimeMillis() - firstRunTimestamp) / 1000 / 60 / 60 + " " + needsShowRateAfterFirstRunHour / 1000 / 60 / 60)
            return false
        }
        return true
    }

    private fun fetchRemoteConfig() {
        AppContext.getRemoteConfig().fetchAndActivate().addOnCompleteListener {
            Logger.logTagged("plus_main", "fetchRemoteConfig finished.")
            Logger.logTagged("plus_main", AppContext.getRemoteConfig().getLong("SHOW_RATE_AFTER_OPEN_TIMES").toString())
        }
    }

    /**
     * Slides the plus screen up over the tabs; closePlusScreen slides it out again.
     */
    fun openPlusScreen() {
        // Creates a new fragment on every call and adds it to layoutOverlay. The reference is kept
        // so closePlusScreen can remove it after the slide-out.
        val fragment = PlusMainFragment()
        plusFragment = fragment
        supportFragmentManager.beginTransaction().add(R.id.layoutOverlay, fragment).commit()
        val animation = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_up)
        animation.duration = 250
        animation.interpolator = DecelerateInterpolator()
        // Tag 0 means no close is in progress; this clears the guard for the next closePlusScreen.
        findViewById<FrameLayout>(R.id.layoutOverlay).tag = 0
        findViewById<FrameLayout>(R.id.layoutOverlay).animation = animation
        findViewById<FrameLayout>(R.id.layoutOverlay).visibility = View.VISIBLE
    }

    fun closePlusScreen() {
        // Tag 1 marks a close in progress, so repeated calls during the 250 ms slide-out return
        // here.
        if (findViewById<FrameLayout>(R.id.layoutOverlay).tag == 1) {
            return
        }
        findViewById<FrameLayout>(R.id.layoutOverlay).tag = 1
        val animation = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_down)
        animation.duration = 250
        animation.interpolator = AccelerateInterpolator()
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            // The fragment is removed only after the animation so it stays visible while sliding.
            // The tag then returns to 0 so a later close can proceed.
            override fun onAnimationEnd(animation: Animation) {
                val fragment: androidx.fragment.app.Fragment? = plusFragment
                if (fragment != null) {
                    supportFragmentManager
                            .beginTransaction()
                            .remove(fragment)
                            .commit()
                }
                plusFragment = null
                findViewById<FrameLayout>(R.id.layoutOverlay).tag = 0
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        findViewById<FrameLayout>(R.id.layoutOverlay).animation = animation
        // The animation is attached before the view is set GONE, so the slide-down plays as the
        // overlay is hidden.
        findViewById<FrameLayout>(R.id.layoutOverlay).visibility = View.GONE
    }

    /**
     * Read from remote config on every access, so a fetch that completes mid-session changes later
     * decisions.
     */
    private val ratingType: Long
        get() = AppContext.getRemoteConfig().getLong("RATING_TYPE")

    /**
     * Converted from hours to milliseconds; for example, 72 becomes 259,200,000.
     */
    private val secondRateIntervalHour: Long
        get() = AppContext.getRemoteConfig().getLong("SECOND_RATE_INTERVAL_HOUR") * 3600000L

    /**
     * Rebuilds the menu rows from scratch, then slides the menu in. Row shapes depend on position.
     * Without a title, three options get the up, middle and down layouts, and a single option gets
     * the single layout. With a title the title takes row 0, so no option gets the up layout and a
     * lone option gets the down layout. A flag of 1 colours that option red. The handler receives
     * the option's position after the menu has slid away.
     */
    fun showOptionsMenu(options: Array<String>, menuEventHandler: (Int)->Unit, flag: Array<Int>?, title: String?) {
        findViewById<LinearLayout>(R.id.layoutMenuOptions).removeAllViews()
        var titleRows = 0
        if (title != null) {
            val titleTextView = layoutInflater.inflate(R.layout.item_menu_title, findViewById<LinearLayout>(R.id.layoutMenuOptions), false) as TextView
            titleTextView.text = title
            findViewById<LinearLayout>(R.id.layoutMenuOptions).addView(titleTextView)

            // add divider
            val divider = layoutInflater.inflate(R.layout.item_menu_divider, findViewById<LinearLayout>(R.id.layoutMenuOptions), false)
            findViewById<LinearLayout>(R.id.layoutMenuOptions).addView(divider)

            titleRows = 1
        }
        var nextIndex = 0

        for (optionTitle in options) {
            val optionIndex = nextIndex
            // rowIndex counts the title row so the shapes follow the rendered order. optionIndex
            // is captured per iteration so each listener reports its own option.
            val rowIndex = nextIndex + titleRows
            nextIndex += 1

            var option: View
            if (rowIndex == 0) {
                // first item
                val resId = if (options.size == 1) R.layout.item_menu_single else R.layout.item_menu_up
                option = layoutInflater.inflate(resId, findViewById<LinearLayout>(R.id.layoutMenuOptions), false)
            } else if (rowIndex == options.size - 1 + titleRows) {
                option = layoutInflater.inflate(R.layout.item_menu_down, findViewById<LinearLayout>(R.id.layoutMenuOptions), false)
            } else {
                // add option
                option = layoutInflater.inflate(R.layout.item_menu_middle, findViewById<LinearLayout>(R.id.layoutMenuOptions), false)
            }
            val optionText = option as TextView
            if (flag != null) {
                // flag needs at least as many entries as options, since rowIndex minus titleRows
                // runs from 0 to options.size - 1.
                if (flag[rowIndex - titleRows] == 1) {
                    optionText.setTextColor(ResourcesCompat.getColor(resources, if (isDarkMode()) R.color.colorRedDark else R.color.colorRedLight, null))
                }
            }
            optionText.text = optionTitle
            findViewById<LinearLayout>(R.id.layoutMenuOptions).addView(optionText)

            optionText.setOnClickListener { v: View -> onMenuOptionClicked(menuEventHandler, optionIndex, v) }

            // add divider
            if (optionIndex != options.size - 1) {
                // Dividers go between options only, never after the last one; the title's divider
                // is added separately above.
                val divider: View = layoutInflater.inflate(R.layout.item_menu_divider, findViewById<LinearLayout>(R.id.layoutMenuOptions), false)
                findViewById<LinearLayout>(R.id.layoutMenuOptions).addView(divider)
            }
        }

        animateMenuIn()
    }

    private fun onMenuOptionClicked(menuEventHandler: (Int)->Unit, index: Int, v: View) {
        processUserClick(menuEventHandler, index)
    }

    private fun onMenuBackdropClicked(v: View?) {
        hideMenuOptions()
    }

    private fun onMenuCancelClicked(v: View?) {
        hideMenuOptions()
    }

    /**
     * Re-enables the backdrop and cancel button, which hideMenuOptions disabled. It then fades the
     * backdrop in over 200 ms and slides the menu up, reattaching both click listeners each time.
     */
    private fun animateMenuIn() {
        findViewById<View>(R.id.menuBackdrop).isEnabled = true
        findViewById<TextView>(R.id.btnMenuCancel).isEnabled = true

        // backdrop
        val animation = AlphaAnimation(0f, 1f)
        animation.duration = 200
        animation.interpolator = LinearInterpolator()
        findViewById<View>(R.id.menuBackdrop).animation = animation
        findViewById<View>(R.id.menuBackdrop).visibility = View.VISIBLE

        // cancel
        val menu = findViewById<LinearLayout>(R.id.layoutMenu)
        val slideUp = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_up)
        slideUp.interpolator = AccelerateDecelerateInterpolator()
        menu.animation = slideUp
        findViewById<LinearLayout>(R.id.layoutMenu).visibility = View.VISIBLE

        // listeners
        findViewById<View>(R.id.menuBackdrop).setOnClickListener { v: View -> onMenuBackdropClicked(v) }
        findViewById<TextView>(R.id.btnMenuCancel).setOnClickListener { v: View -> onMenuCancelClicked(v) }
    }

    private fun hideMenuOptions() {
        hideMenuOptions(null)
    }

    /**
     * Disables the backdrop and cancel button first so taps during the slide cannot start a second
     * dismissal. The backdrop fades out only after the menu's slide-down ends, and onDismissed
     * runs at that point.
     */
    private fun hideMenuOptions(onDismissed: (()->Unit)?) {
        findViewById<View>(R.id.menuBackdrop).isEnabled = false
        findViewById<TextView>(R.id.btnMenuCancel).isEnabled = false

        // cancel
        val animation = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_down)
        animation.interpolator = AccelerateInterpolator()
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {

                val animation = AlphaAnimation(1f, 0f)
                animation.duration = 200
                animation.interpolator = LinearInterpolator()
                findViewById<View>(R.id.menuBackdrop).animation = animation
                findViewById<View>(R.id.menuBackdrop).visibility = View.INVISIBLE
                onDismissed?.invoke()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        findViewById<LinearLayout>(R.id.layoutMenu).animation = animation
        findViewById<LinearLayout>(R.id.layoutMenu).visibility = View.INVISIBLE
    }

    private fun processUserClick(menuEventHandler: (Int)->Unit, option: Int) {
        // disable all items
        val options = findViewById<LinearLayout>(R.id.layoutMenuOptions)
        // Disabling every row stops a second tap from running the handler twice while the menu
        // slides away.
        for (v in options.children) {
            v.isEnabled = false
        }
        hideMenuOptions {
            // perform action after sliding down
            menuEventHandler(option)
        }
    }

    /**
     * Marks the user as positive and first-rated, with the current time. Later showRatingIfNeeds
     * calls then take the second-prompt path once SECOND_RATE_INTERVAL_HOUR has passed.
     */
    private fun onRatingNotNowClicked(v: View) {
        Logger.logTagged(TAG, "btnRatingPlayNotNow  -> clicked")

        PrefsUtils.putPrefs(
            AppContext.getAppContext(),

            "is_positive_rate_user" to true,
            "is_first_rated" to true,
            "first_rate_timestamp" to System.currentTimeMillis()
        )

        hideFeedbackSheet()
    }

    private fun onRatingBarChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        // The tag records that a rating was already handled, so only the first change from the bar
        // is acted on and later changes return here.
        if (findViewById<RatingBar>(R.id.ratingBar).tag == true) {
            return
        }
        logEvent("user_rated")
        findViewById<RatingBar>(R.id.ratingBar).tag = true
        Logger.logTagged("rating", "rating===>$rating")
        // A rating below 4.8, such as 4.5, swaps in the thanks content and marks the user rated. A
        // rating of 4.8 or more, such as 5, keeps the sheet open, rewrites its texts, shows the
        // not-now button and rebinds the action button to open the store.
        if (rating < 4.8) {
            // show feedback
            showFeedbackSheet()

            PrefsUtils.putPrefs(
                AppContext.getAppContext(),

                "user_rated" to true
            )
        } else {

            // show play rating
            findViewById<TextView>(R.id.tvFeedbackTitle).setText(R.string.feedback_thanks_we_like_you)
            findViewById<TextView>(R.id.tvFeedbackDesc).setText(R.string.feedback_thanks_desc)
            findViewById<TextView>(R.id.btnRatingAction).setText(R.string.to_reivew)
            findViewById<TextView>(R.id.btnRatingPlayNotNow).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.btnRatingAction).setOnClickListener { v: View -> onRateOnPlayClicked(v) }
        }
    }

    private fun onRateOnPlayClicked(v: View?) {
        // The sheet is hidden and user_rated is stored even if the store could not be opened.
        openMarketPage()
        hideFeedbackSheet()

        PrefsUtils.putPrefs(
            AppContext.getAppContext(),

            "user_rated" to true
        )
    }

    private fun openMarketPage() {
        try {
            // Opens this app's store listing through the market scheme. If no app handles the
            // scheme, the exception is caught and the sheet is only hidden.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)))
            Toast.makeText(this, R.string.rate_google_play, Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            hideFeedbackSheet()
        }
    }

    private fun showRateDirectDialog() {
        Logger.logTagged(TAG, "[showRateDirectDialog] ->")
        RateDialog(this).show()
    }

    private fun showRatingFeedbackDialog() {
        FeedbackDialog(this).show()
    }

    fun isForeground(): Boolean {
        return isForeground
    }

    fun setForeground(foreground: Boolean) {
        isForeground = foreground
    }

    /**
     * Code 0 (OK) records each purchase. For st_vip_1 or st_vip_2 in purchase state 1 (purchased),
     * it stores the token as unacknowledged, sets vip_level 2 and acknowledges on the IO
     * dispatcher, setting token_ack once that succeeds. Code 1 (user cancelled) does nothing. Code
     * 7 (already owned) only marks the user as purchased. Any other code shows a failure toast.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        Logger.logTagged("purchase_debug", "onPurchasesUpdated " + billingResult.responseCode + " " + billingResult.debugMessage)
        list?.forEach {
            Logger.logTagged("purchase_debug", "" + it.purchaseToken + " " + it.originalJson + " " + it.signature)
        }
        when (billingResult.responseCode) {
            0 -> {
                list?.forEach {
                    Logger.logTagged("purchase_debug", "" + it.orderId + " " + it.skus + " " + it.purchaseState + " " + it.isAcknowledged)
                    // Written for every purchase in the list, whatever its product or state.
                    PrefsUtils.putPrefs(AppContext.getAppContext(), "is_usr_purchased" to true)
                    it.skus.forEach { productId ->
                        if ((productId == "st_vip_1" || productId == "st_vip_2") && it.purchaseState == 1) {
                            // Storing the token with token_ack false first lets ackPendingPurchase
                            // retry at the next billing setup if this acknowledgement does not
                            // finish.
                            PrefsUtils.putPrefs(AppContext.getAppContext(), "user_buy_token" to it.purchaseToken,
                                    "token_ack" to false)

                            Logger.logTagged("purchase_debug", "try to ack... " + it.isAcknowledged)

                            PrefsUtils.putPrefs(AppContext.getAppContext(), "vip_level" to 2)
                            logEvent("user_purchased_status_changed")

                            // A purchase the billing client already reports as acknowledged is not
                            // acknowledged again.
                            if (!it.isAcknowledged) {
                                lifecycleScope.launch {
                                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(it.purchaseToken)
                                    val billingResult = withContext(Dispatchers.IO) {
                                        billingClient.acknowledgePurchase(acknowledgePurchaseParams.build())
                                    }

                                    if (billingResult.responseCode == 0) {
                                        PrefsUtils.putPrefs(AppContext.getAppContext(), "token_ack" to true)
                                        Logger.logTagged("purchase_debug", "ack result: " + billingResult.responseCode + " " + billingResult.debugMessage)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            1 -> {

            }
            7 -> {
                PrefsUtils.putPrefs(AppContext.getAppContext(), "is_usr_purchased" to true)
            }
            else -> {
                Toast.makeText(AppContext.getAppContext(), R.string.purchase_failed, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Does nothing until billing is ready. It uses cached details when present; otherwise it
     * queries st_vip_1 and launches the flow with the first result. If that query fails or returns
     * no details, no flow starts and nothing is shown.
     */
    private fun launchBuyFlow() {
        if (!isBillingReady) {
            Logger.logTagged("purchase_debug", "billing client is null")
            return
        }
        val skuDetails = pendingSkuDetails
        if (skuDetails != null) {
            val flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
            billingClient.launchBillingFlow(this, flowParams)
        } else {
            lifecycleScope.launch {
                querySkuDetails {
                    val flowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(it)
                            .build()
                    billingClient.launchBillingFlow(this@ScreenTimeMainActivity, flowParams)
                }
            }
        }
    }

    /**
     * Acknowledges a token on the IO dispatcher. isLocal is true for the token stored in
     * preferences, and only then is token_ack set. Any successful acknowledgement raises vip_level
     * to 2, logging the change only when the level was not already 2.
     */
    private fun ackOrder(token: String, isLocal: Boolean = true) {
        lifecycleScope.launch {

            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token)
            val billingResult = withContext(Dispatchers.IO) {
                billingClient.acknowledgePurchase(acknowledgePurchaseParams.build())
            }

            if (billingResult.responseCode == 0) {
                if (isLocal) {
                    PrefsUtils.putPrefs(AppContext.getAppContext(), "token_ack" to true)
                }

                if (getVipLevel() != 2) {
                    PrefsUtils.putPrefs(AppContext.getAppContext(), "vip_level" to 2)
                    logEvent("user_purchased_status_changed")
                }
            }

        }
    }

    /**
     * Runs after billing setup and retries acknowledgement only when a token is stored and
     * token_ack is still false.
     */
    private fun ackPendingPurchase() {
        val pendingToken = PrefsUtils.getPref(AppContext.getAppContext(), "user_buy_token", "") as String
        if (pendingToken.isEmpty()) {
            return
        }
        val isPendingAck = PrefsUtils.getPref(AppContext.getAppContext(), "token_ack", false) as Boolean
        if (!isPendingAck) {
            ackOrder(pendingToken)
        }
    }

    /**
     * Lists past in-app purchases and acknowledges each one except the locally stored token, which
     * ackPendingPurchase handles. These calls pass isLocal false, so token_ack is untouched, but a
     * success still sets vip_level 2.
     */
    private fun queryPurchaseHistory() {
        lifecycleScope.launch {
            val purchaseHistoryResponse = billingClient.queryPurchaseHistory("inapp")
            if (purchaseHistoryResponse.billingResult.responseCode == 0) {
                Logger.logTagged("purchase_debug", "billing result count: " + purchaseHistoryResponse.purchaseHistoryRecordList?.size)
                val userToken = PrefsUtils.getPref(AppContext.getAppContext(), "user_buy_token", "") as String
                purchaseHistoryResponse.purchaseHistoryRecordList?.forEach {
                    if (it.purchaseToken != userToken) {
                        ackOrder(it.purchaseToken, false)
                    }
                }
            }
        }
    }

    /**
     * Queries only st_vip_1 as an in-app product, on the IO dispatcher. onResult receives the
     * first details entry and runs only when the response is OK and the list is non-empty;
     * otherwise the result is only logged.
     */
    private suspend fun querySkuDetails(onResult: ((SkuDetails)->Unit)? = null) {
        val skuList = ArrayList<String>()
        skuList.add("st_vip_1")
        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skuList).setType("inapp")
        val skuDetailsResult = withContext(Dispatchers.IO) {
            billingClient.querySkuDetails(params.build())
        }

        Logger.logTagged("purchase_debug", "querySkuDetails query result: " + skuDetailsResult.billingResult.debugMessage + " - " + skuDetailsResult.billingResult.responseCode)
        val billingResult = skuDetailsResult.billingResult
        val skuDetailList = skuDetailsResult.skuDetailsList
        if (billingResult.responseCode == 0 && skuDetailList != null && skuDetailList.isNotEmpty()) {
            onResult?.invoke(skuDetailList[0])
        }
    }

    private fun showRateFeedbackSheet() {
        showFeedbackSheetIn()
    }

    /**
     * Slides the feedback sheet up and fades its backdrop in, both over 300 ms; hideFeedbackSheet
     * plays the reverse.
     */
    private fun showFeedbackSheetIn() {
        val animation = AnimationUtils.loadAnimation(AppContext.getAppContext(), R.anim.slide_up)
        animation.duration = 300
        findViewById<FrameLayout>(R.id.layoutFeedbackSheet).animation = animation
        findViewById<FrameLayout>(R.id.layoutFeedbackSheet).visibility = View.VISIBLE

        // feedback backdrop
        val backdrop = AlphaAnimation(0f, 1f)
        backdrop.duration = 300
        findViewById<View>(R.id.feedbackBackdrop).animation = backdrop
        findViewById<View>(R.id.feedbackBackdrop).visibility = View.VISIBLE
    }

    private fun showFeedbackSheet() {
        // Moves the sheet down by 77 dp, converted by ViewUtils.dpToPx, over 400 ms.
        // translationYBy adds to the current offset, so each call shifts the sheet further.
        val animator = findViewById<FrameLayout>(R.id.layoutFeedbackSheet).animate().translationYBy(ViewUtils.dpToPx(AppContext.getAppContext(), 77f).toFloat())
        animator.duration = 400
        animator.interpolator = DecelerateInterpolator()

        animator.setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                // As the move starts, the ask layout fades out over 200 ms and the thanks layout
                // fades in over the next 200 ms, together matching the 400 ms move.
                lifecycleScope.launch {
                    // cross-fade the rating content out and the feedback content in
                    val animation = AlphaAnimation(1f, 0f)
                    animation.duration = 400L / 2
                    animation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation) {}
                        override fun onAnimationEnd(animation: Animation) {
                            val animation = AlphaAnimation(0f, 1f)
                            animation.duration = 400L / 2
                            findViewById<View>(R.id.layoutRatingThanks).animation = animation
                            findViewById<View>(R.id.layoutRatingThanks).visibility = View.VISIBLE
                        }

                        override fun onAnimationRepeat(animation: Animation) {}
                    })
                    findViewById<View>(R.id.layoutRatingAsk).animation = animation
                    findViewById<View>(R.id.layoutRatingAsk).visibility = View.INVISIBLE
                }
            }
        })
        animator.start()
    }

    /**
     * Shared by every close path: the close buttons, back, not now and the store link. The sheet
     * becomes INVISIBLE and keeps its layout space, while the backdrop becomes GONE.
     */
    private fun hideFeedbackSheet() {
        val animation = AnimationUtils.loadAnimation(AppContext.getAppContext(), R.anim.slide_down)
        animation.duration = 300
        findViewById<FrameLayout>(R.id.layoutFeedbackSheet).animation = animation
        findViewById<FrameLayout>(R.id.layoutFeedbackSheet).visibility = View.INVISIBLE

        // feedback backdrop
        val backdrop = AlphaAnimation(1f, 0f)
        backdrop.duration = 300
        findViewById<View>(R.id.feedbackBackdrop).animation = backdrop
        findViewById<View>(R.id.feedbackBackdrop).visibility = View.GONE
    }

    /**
     * hide the tabs.
     */
    fun hideTabs() {

        findViewById<RadioGroup>(R.id.radioGroupTabs).visibility = View.GONE
        isTabHidden = true
    }

    /**
     * Pairs with hideTabs; both keep isTabHidden in step with the tab bar so recreation restores
     * the right state.
     */
    fun showTabs() {
        findViewById<RadioGroup>(R.id.radioGroupTabs).visibility = View.VISIBLE
        isTabHidden = false
    }

    fun showPremiumDialog() {

        // Builds a new dialog on each call.
        val dialog = Dialog(this, R.style.ThemeGemDialog)
        dialog.setContentView(R.layout.dialog_pro_promote)
        // Without a ready billing connection, the button opens the pro package's store page
        // through the Play Store app, ignores any failure and leaves the dialog open. Otherwise it
        // starts the purchase flow and dismisses the dialog.
        dialog.findViewById<View>(R.id.btn_buy).setOnClickListener { v: View ->
            if (!isBillingReady) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("market://details?id=master.app.screentime.pro")
                    intent.setPackage("com.android.vending")
                    startActivity(intent)
                } catch (e: Exception) {
                }
                return@setOnClickListener
            }
            launchBuyFlow()
            dialog.dismiss()
        }
        dialog.show()
    }


    companion object {
        private const val TAG = "ScreenTimeMainActivity"
    }
}
