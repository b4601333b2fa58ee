package app

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

fun getAppContext(): Context {
    return AppContext.appContext
}

fun getRemoteConfig(): FirebaseRemoteConfig {
    return AppContext.remoteConfig
}
