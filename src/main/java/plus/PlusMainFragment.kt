/*
 * Hosts a two-page free/premium pager and a Google Play in-app purchase that unlocks dark mode.
 * onCreate opens the billing connection. When it is ready, BillingSetupListener either confirms a
 * past VIP purchase from history, or loads the "lifetime" SKU details into skuDetails and passes
 * them to skuDetailsCallback. onPurchaseClicked goes straight to dark mode when the
 * "is_usr_purchased" pref is set; otherwise it launches the billing flow with the stored details,
 * and the result comes back through onPurchasesUpdated. The tab methods use binding, which is only
 * assigned in onCreateView.
 */
package plus

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.AppContext
import app.BaseFragment
import app.info.Logger
import app.info.PrefsUtils
import app.info.ViewUtils
import app.info.getVipLevel
import app.screentime.databinding.FragmentPlusMainBinding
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import master.app.screentime.R
import master.app.screentime.modules.main.ScreenTimeMainActivity
import master.app.screentime.modules.main.ScreenTimeModeSwitchActivity

class PlusMainFragment : BaseFragment(), PurchasesUpdatedListener {

    private lateinit var binding: FragmentPlusMainBinding
    private var billingClient: BillingClient? = null
    private var skuDetails: SkuDetails? = null

    /**
     * The setter replays details that are already loaded to a callback set after querySkuDetails
     * finished, so callers may set it before or after the query. Assigning null stops later
     * delivery.
     */
    var skuDetailsCallback: ((SkuDetails) -> Unit)? = null
        set(value) {
            field = value
            skuDetails?.let { field?.invoke(it) }
        }

    /**
     * Nested rather than inner, so it reaches the fragment only through the explicit reference
     * passed in.
     */
    class BillingSetupListener(
        private val startTime: Long,
        private val fragment: PlusMainFragment
    ) : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                Logger.logTagged(
                    "plus_main",
                    "client is ready. ${SystemClock.elapsedRealtime() - startTime}"
                )
                // Runs in the fragment's lifecycle scope, so this work is cancelled if the
                // fragment is destroyed first. Each connection either records an existing purchase
                // or fetches the price details, never both.
                fragment.lifecycleScope.launch {
                    if (fragment.queryPurchased()) {
                        PrefsUtils.putPrefs(
                            AppContext.getAppContext(),
                            "is_usr_purchased" to true
                        )
                        ViewUtils.sendBroadcast(
                            "user_purchased_status_changed", null
                        )
                    } else {
                        fragment.querySkuDetails()
                    }
                }
            }
        }

        override fun onBillingServiceDisconnected() {
            Logger.logTagged("plus_main", "onBillingServiceDisconnected.")
        }
    }

    private fun initBilling() {
        // Taken before the client is built, so the "client is ready" log shows the connection time
        // in milliseconds.
        val startTime = SystemClock.elapsedRealtime()
        // Registering this fragment as listener sends every purchase outcome to
        // onPurchasesUpdated.
        billingClient =
            BillingClient.newBuilder(getAppContext())
                .setListener(this)
                .enablePendingPurchases()
                .build()
        billingClient?.startConnection(
            BillingSetupListener(
                startTime,
                this
            )
        )
    }

    private fun launchPurchaseFlow(skuDetail: SkuDetails) {
        // Does nothing if billing was never initialised.
        val client = billingClient ?: return
        val flow = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetail)
            .build()
        // This result only says whether the purchase screen opened; the purchase itself is
        // reported later through onPurchasesUpdated.
        val response = client.launchBillingFlow(requireActivity(), flow)
        Logger.logTagged("plus_main", "response code ${response.responseCode} ${response.debugMessage}")
    }

    private fun gotoDarkMode() {
        Logger.logTagged("plus_main", "goto dark mode.")
        // Stores level 2 and the dark-mode flag before opening the mode-switch screen, then
        // finishes the host activity so back does not return here.
        PrefsUtils.putPrefs(AppContext.getAppContext(), "vip_level" to 2, "dark_mode" to true)
        startActivity(
            Intent(
                requireContext(),
                ScreenTimeModeSwitchActivity::class.java
            )
        )
        activity?.finish()
    }

    /**
     * Always returns true, so the loading overlay absorbs every touch and the views under it get
     * none.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun consumeTouch(view: View?, event: MotionEvent?): Boolean {
        return true
    }

    private suspend fun queryPurchased(): Boolean {
        // Acknowledges VIP records from the purchase history; true on the first successful acknowledgement.
        val client = billingClient ?: return false
        // Only INAPP history is checked. A failed query or a null list returns false, which makes
        // the setup listener fetch SKU details instead.
        val historyResult = client.queryPurchaseHistory(BillingClient.SkuType.INAPP)
        if (historyResult.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            return false
        }
        val records = historyResult.purchaseHistoryRecordList ?: return false
        for (r in records) {
            for (sku in r.skus) {
                // Records whose SKUs are all other ids are skipped without acknowledging.
                if (sku == "st_vip_1" || sku == "st_vip_2") {
                    val params =
                        AcknowledgePurchaseParams.newBuilder().setPurchaseToken(r.purchaseToken).build()
                    val ackResponse =
                        withContext(Dispatchers.IO) { client.acknowledgePurchase(params) }
                    // A failed acknowledgement does not end the search. For example, with records
                    // A (st_vip_1, ack fails) and B (st_vip_2, ack OK), the loop moves on from A
                    // and returns true at B.
                    if (ackResponse.responseCode == BillingClient.BillingResponseCode.OK) {
                        return true
                    }
                }
            }
        }
        return false
    }

    private suspend fun querySkuDetails() {
        val client = billingClient ?: return
        // The SKU id queried here is the one whose details onPurchaseClicked later buys.
        val skuList = ArrayList<String>().apply {
            add("lifetime")
        }
        val builder = SkuDetailsParams.newBuilder()
        builder.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)
        val skuDetailResult =
            withContext(Dispatchers.IO) { client.querySkuDetails(builder.build()) }
        Logger.logTagged(
            "plus_main",
            "querySkuDetails query result: ${skuDetailResult.billingResult.debugMessage} - " +
                skuDetailResult.billingResult.responseCode
        )
        val responseCode = skuDetailResult.billingResult
        val skuDetailsList = skuDetailResult.skuDetailsList
        // On a non-OK code or a null or empty list, skuDetails keeps its previous value (null at
        // first), so onPurchaseClicked shows the purchase-failed toast.
        if (responseCode.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null &&
            skuDetailsList.isNotEmpty()
        ) {
            // Only the first returned entry is kept and delivered.
            skuDetails = skuDetailsList[0]
            Logger.logTagged(
                "plus_main",
                "query sdk details: ${skuDetails?.sku} ${skuDetails?.description}"
            )
            skuDetailsCallback?.invoke(skuDetailsList[0])
        }
    }

    private fun updateTabIcons(viewBinding: FragmentPlusMainBinding, position: Int) {
        // A check icon marks the user's current level (0 for the free tab, 2 for premium), and
        // fill marks the selected page. For example, level 2 at position 0 gives a free-tab
        // ic_circle_fill and a premium-tab ic_circle_check_outline.
        val currentLevel = getVipLevel()
        viewBinding.freeTabIcon.setImageResource(
            if (currentLevel == 0) {
                if (position == 0) R.mipmap.ic_circle_check_fill else R.mipmap.ic_circle_check_outline
            } else {
                if (position == 0) R.mipmap.ic_circle_fill else R.mipmap.ic_circle_outline
            }
        )

        viewBinding.premiumTabIcon.setImageResource(
            if (currentLevel == 2) {
                if (position == 1) R.mipmap.ic_circle_check_fill else R.mipmap.ic_circle_check_outline
            } else {
                if (position == 1) R.mipmap.ic_circle_fill else R.mipmap.ic_circle_outline
            }
        )
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        Logger.logTagged("plus_main", "onPurchasesUpdated: ${billingResult.responseCode}")
        when (billingResult.responseCode) {
            // A cancelled purchase is ignored, with no toast and no state change.
            BillingClient.BillingResponseCode.USER_CANCELED -> {
            }
            // An already-owned item counts as bought: the flag is set and dark mode opens at once.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                PrefsUtils.putPrefs(
                    AppContext.getAppContext(),
                    "is_usr_purchased" to true
                )
                gotoDarkMode()
            }
            BillingClient.BillingResponseCode.OK -> {
                purchases?.forEach {
                    Logger.logTagged(
                        "plus_main",
                        "${it.orderId} ${it.skus} ${it.purchaseState} ${it.isAcknowledged}"
                    )
                    // Pending or other non-purchased entries are skipped without setting the flag.
                    if (it.purchaseState != Purchase.PurchaseState.PURCHASED) {
                        return@forEach
                    }
                    // Set for any purchased entry, whether or not its SKU is one of the VIP ids
                    // below.
                    PrefsUtils.putPrefs(
                        AppContext.getAppContext(),
                        "is_usr_purchased" to true
                    )
                    // The purchaseState test inside is always true here, because non-purchased
                    // entries returned above.
                    it.skus.forEach { sku ->
                        if ((sku == "st_vip_1" || sku == "st_vip_2") &&
                            it.purchaseState == Purchase.PurchaseState.PURCHASED
                        ) {
                            // Stored once per matching SKU, so the last matching purchase
                            // processed leaves its token.
                            PrefsUtils.putPrefs(
                                AppContext.getAppContext(),
                                "user_buy_token" to it.purchaseToken
                            )
                            Logger.logTagged("plus_main", "try to ack... ${it.isAcknowledged}")

                            // Entries that are already acknowledged do not open dark mode from
                            // this branch.
                            if (!it.isAcknowledged) {
                                GlobalScope.launch {
                                    val parms = AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(it.purchaseToken)
                                    Logger.logTagged("plus_main", "go go go ")
                                    // Yields null if the billing client is gone, which the log
                                    // below prints as null fields.
                                    val result = withContext(Dispatchers.IO) {
                                        val c = billingClient ?: return@withContext null
                                        return@withContext c.acknowledgePurchase(
                                            parms.build()
                                        )
                                    }
                                    // Dark mode opens whatever the acknowledgement result,
                                    // including null or a failure code.
                                    gotoDarkMode()
                                    Logger.logTagged(
                                        "plus_main",
                                        "ack result: ${result?.responseCode} ${result?.debugMessage}"
                                    )
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                // Every other response code is reported only as a generic purchase-failed toast.
                Toast.makeText(
                    AppContext.getAppContext(),
                    R.string.purchase_failed,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Needs onCreateView to have run, since binding is lateinit.
     */
    fun selectFirstTab() {
        binding.viewPager.setCurrentItem(0, true)
        updateTabIcons(binding, 0)
    }

    /**
     * The cast throws if the host activity is not ScreenTimeMainActivity.
     */
    fun goBackToMain() {
        (activity as ScreenTimeMainActivity).closePlusScreen()
    }

    fun selectSecondTab() {
        binding.viewPager.setCurrentItem(1, true)
        updateTabIcons(binding, 1)
    }

    fun onPurchaseClicked() {
        // A missing pref reads as false, so the purchase path is taken.
        if (PrefsUtils.getPref(
                AppContext.getAppContext(),
                "is_usr_purchased",
                false
            )
        ) {
            // just goto dark mode.
            gotoDarkMode()
            return
        }

        val s = skuDetails
        if (s == null) {
            Logger.logTagged("plus_main", "default sku is NULL")
            Toast.makeText(
                AppContext.getAppContext(),
                R.string.purchase_failed,
                Toast.LENGTH_SHORT
            ).show()
        } else {
            launchPurchaseFlow(s)
        }
    }

    fun noop() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to this fragment's lifecycle, so the back press closes the plus screen only while
        // this fragment is alive.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            (activity as ScreenTimeMainActivity).closePlusScreen()
        }

        // Billing starts before any view exists; querySkuDetails and queryPurchased do not use the
        // binding.
        initBilling()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewBinding = FragmentPlusMainBinding.inflate(inflater, container, false)
        viewBinding.viewModel = this
        viewBinding.viewPager.adapter = PlusPagerAdapter(this)
        // Opens on the premium page without animation, and the icons are set directly for that
        // page.
        viewBinding.viewPager.setCurrentItem(1, false)
        updateTabIcons(viewBinding, 1)
        viewBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Uses the binding field rather than the local; the field is assigned below,
                // before the view is returned.
                updateTabIcons(binding, position)
            }
        })
        viewBinding.loadingOverlay.setOnTouchListener { v, event -> consumeTouch(v, event) }
        binding = viewBinding
        return viewBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Ends the connection that onCreate started; any exception is ignored so the rest of
            // teardown still runs.
            billingClient?.endConnection()
        } catch (e: Exception) {
            // NEVER MIND!
        }
    }
}
