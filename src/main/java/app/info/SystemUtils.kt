/*
 * Top-level helpers: isScreenOn asks PowerManager whether the device is interactive, and logTagged
 * and currentTimeMillis pass their calls unchanged to Logger and ViewUtils.
 */
package app.info

import android.content.Context
import android.os.PowerManager

/**
 * True while the screen is on (the device is interactive).
 */
fun isScreenOn(context: Context): Boolean {
    return (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isInteractive
}

fun logTagged(tag: String, value: Any?) {
    Logger.logTagged(tag, value)
}

fun currentTimeMillis(): Long {
    return ViewUtils.currentTimeMillis()
}
