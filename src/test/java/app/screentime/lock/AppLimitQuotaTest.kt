/*
 * Checks how AppLimitQuota counts usage against its limit of 3600.
 */
package app.screentime.lock

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AppLimitQuotaTest {

    @Test
    fun usageOfTheLimitedPackagesIsSummedAgainstTheDuration() {
        val quota = AppLimitQuota("id", 3600, hashSetOf("a", "b"))
        // Not counted until usage is known.
        assertTrue(quota.isExhausted)

        // Only "a" is in the set, so "c" is ignored: 3600 - 1000 = 2600.
        quota.updateUsage(mapOf("a" to 1000, "c" to 5000))
        assertEquals(2600, quota.remainingTime)
        assertFalse(quota.isExhausted)

        // The result is 3600 - 4000 = -400, not -1400, so each update replaces earlier usage
        // rather than adding to it. A negative value counts as exhausted.
        quota.updateUsage(mapOf("a" to 1000, "b" to 3000))
        assertEquals(-400, quota.remainingTime)
        assertTrue(quota.isExhausted)
    }
}
