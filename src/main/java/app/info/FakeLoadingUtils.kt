/*
 * These suspend helpers hold a coroutine so that a loading screen lasts some time, measured from
 * startTime on the SystemClock.elapsedRealtime clock, which callers must also use to take
 * startTime. doFakeMinLoading waits out whatever is left of a fixed minimum. doFakeLoading waits
 * only while InterstitialAdManager reports a load in progress, polling every 100 ms until the load
 * ends or its time budget runs out.
 */
package app.info

import android.os.SystemClock
import ads2.InterstitialAdManager
import kotlinx.coroutines.delay

suspend fun doFakeMinLoading(startTime: Long, minimumDuration: Long) {
    // Remaining wait is the minimum less the time already spent. For example, a 3000 ms minimum
    // begun 1200 ms ago leaves 1800 ms; if the time is already spent, remains is zero or negative
    // and nothing waits.
    val remains = minimumDuration - (SystemClock.elapsedRealtime() - startTime)
    Logger.logTagged(
        "interstitial",
        "[doFakeMinLoading] fake min duration: $minimumDuration ${remains}"
    )
    if (remains > 0) {
        Logger.logTagged(
            "interstitial",
            "[doFakeMinLoading] min waiting..--> [$remains]"
        )
        delay(remains)
    }
}

suspend fun doFakeLoading(
    startTime: Long,
    fakeDelayDuration: Long,
) {
    Logger.logTagged(
        "interstitial",
        "[doFakeLoading] try fake loading, used [${SystemClock.elapsedRealtime() - startTime}]"
    )

    // With no load in progress there is nothing to cover, so it returns at once, even if budget
    // remains.
    if (InterstitialAdManager.isLoading().not()) {
        Logger.logTagged(
            "interstitial",
            "[doFakeLoading] not loading, return"
        )
        return
    }

    if (fakeDelayDuration == 0L) {
        Logger.logTagged(
            "interstitial",
            "[doFakeLoading] fakeDelayDuration is 0, return"
        )
        return
    }

    // For example, a 5000 ms budget with 2000 ms already spent leaves 3000 ms.
    var delayDurationLeft = fakeDelayDuration - (SystemClock.elapsedRealtime() - startTime)

    if (delayDurationLeft <= 0) {
        Logger.logTagged(
            "interstitial",
            "[doFakeLoading] delayDurationLeft[$delayDurationLeft] is less than 0 , return"
        )
        return
    }

    if (delayDurationLeft > 0) {
        while (InterstitialAdManager.isLoading()) {
            // The loop sleeps before rechecking, so it can run up to one 100 ms poll past the
            // budget.
            delay(100)
            delayDurationLeft = fakeDelayDuration - (SystemClock.elapsedRealtime() - startTime)
            Logger.logTagged(
                "interstitial",
                "[doFakeLoading] waiting.. [$delayDurationLeft] , return"
            )
            if (delayDurationLeft <= 0) break
        }
    }

    Logger.logTagged(
        "interstitial",
        "[doFakeLoading] finish " +
                "fake waiting[${SystemClock.elapsedRealtime() - startTime}]"
    )
}
