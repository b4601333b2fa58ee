/*
 * The page opens at most once for each time the pref is set to true.
 */
package market

import android.content.Intent
import android.net.Uri
import app.AppContext
import app.info.PrefsUtils

/**
 * Opens the app's store page once when the pref "open_market_page" asks for it; the pref is
 * cleared before the page opens.
 */
object MarketHelper {
    fun openMarketPageIfNeeded() {
        val context = AppContext.getAppContext()
        if (!PrefsUtils.getPref(context, "open_market_page", false)) return
        // The pref is cleared before startActivity, so a failed launch is not retried on the next
        // call.
        PrefsUtils.putPrefs(context, "open_market_page" to false)
        try {
            // FLAG_ACTIVITY_NEW_TASK lets the activity start from a non-activity context. Any
            // exception, such as having no app for market: links, is swallowed.
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (e: Exception) {
            // No store app to open it.
        }
    }
}
