/*
 * All work is delegated to MasterAdRepository.refreshIfStale. @JvmStatic lets Java call init
 * without going through INSTANCE.
 */
package ads

import android.content.Context

/**
 * Ad set-up run at app start and when the main screen opens: refreshes the house ads once a day.
 */
object AdsInitializer {
    @JvmStatic
    fun init(context: Context) {
        MasterAdRepository.refreshIfStale()
    }
}
