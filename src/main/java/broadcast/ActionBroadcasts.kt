/*
 * The action travels in an Intent that starts a service, not in a broadcast, so only StService
 * receives it.
 */
package broadcast

import android.content.Context
import android.content.Intent
import master.app.screentime.service.StService

/**
 * Hands the action to StService, which handles it in onStartCommand (for example
 * "update_notification" redraws the usage notification at once).
 */
fun sendActionBroadcast(context: Context, action: String) {
    context.startService(Intent(context, StService::class.java).setAction(action))
}
