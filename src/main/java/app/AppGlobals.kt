/*
 * Top-level shortcuts for Kotlin callers. Both simply return what AppContext's matching getter
 * returns.
 */
package app

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

fun getAppContext(): Context {
    return AppContext.getAppContext()
}

fun getRemoteConfig(): FirebaseRemoteConfig {
    return AppContext.getRemoteConfig()
}
