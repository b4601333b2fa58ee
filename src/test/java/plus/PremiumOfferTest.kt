/*
 * Launches the app 49 hours after first_run_timestamp, with user_rated set, and waits six seconds
 * of looper time for the premium dialog, which records last_show_premium_time. A buy click with no
 * purchase closes the dialog and leaves the user free. After a purchase is added to
 * StandInPurchases, the dialog is shown again and a second buy makes the VIP level 2 and stores
 * the token t1. StandInPurchases is cleared in finally so later tests start without that purchase.
 */
package plus

import android.os.Looper.getMainLooper
import android.view.View
import app.info.PrefsUtils
import app.info.getVipLevel
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.StandInPurchases
import master.app.screentime.R
import master.app.screentime.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PremiumOfferTest {

    @Test
    fun premiumOfferRunsTheBuyFlowAndTheUnpaidUserStaysFree() {
        val context = RuntimeEnvironment.getApplication()
        PrefsUtils.putPrefs(
            context,
            "first_run_timestamp" to System.currentTimeMillis() - 49 * 3600_000L,
            "user_rated" to true
        )
        val activity = TestApp.launch().get()
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6))

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(PrefsUtils.getPref(context, "last_show_premium_time", 0L) > 0L)
        dialog.findViewById<View>(R.id.btn_buy).performClick()
        // The ready billing client takes the click: the dialog closes and the flow starts.
        assertFalse(dialog.isShowing)
        // Twenty rounds of 100 ms sleeps with looper idling let billing callbacks from other
        // threads post back and run.
        for (i in 0 until 20) {
            Thread.sleep(100)
            shadowOf(getMainLooper()).idle()
        }

        assertEquals(0, getVipLevel())
        assertFalse(PrefsUtils.getPref(context, "is_usr_purchased", false))

        // Only a purchase the billing answers makes the user paid.
        StandInPurchases.add(Purchase("{\"orderId\":\"o1\",\"purchaseToken\":\"t1\",\"productId\":\"st_vip_1\",\"acknowledged\":false}", ""))
        try {
            activity.showPremiumDialog()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_buy).performClick()
            for (i in 0 until 20) {
                Thread.sleep(100)
                shadowOf(getMainLooper()).idle()
            }
        } finally {
            StandInPurchases.clear()
        }
        // Level 2 and the stored token come only from the answered purchase.
        assertEquals(2, getVipLevel())
        assertEquals("t1", PrefsUtils.getPref(context, "user_buy_token", ""))
    }
}
