/*
 * Each event reaches Analytics first, then ViewUtils.sendBroadcast with a null second argument.
 */
package app.info

/**
 * Logs the event and sends it as a local broadcast: "user_rated" and "user_purchased_status_changed"
 * are the actions the overview, the settings and the plus pages listen for.
 */
fun logEvent(event: String) {
    Analytics.logEvent(event)
    ViewUtils.sendBroadcast(event, null)
}
