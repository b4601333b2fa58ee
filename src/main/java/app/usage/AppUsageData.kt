/*
 * Holds one series of usage buckets together with its peak, total, average and limit. Every alias
 * property reads, or through property delegation writes, one of these fields or the array itself.
 * Writing maxUsage therefore also changes peak.
 */
package app.usage

/**
 * Usage of one app or one category in equal buckets (the hours of a day or the days of a week), in
 * milliseconds. The screens read the same values under several names.
 */
class AppUsageData(size: Int) {
    val buckets = IntArray(size)

    /** The largest bucket. */
    var peak = 0

    var total = 0

    /** Average per day, null when not worked out. */
    var average: Int? = null

    /** A limit to draw, in milliseconds; -1 for none. */
    var limit = -1

    val durations get() = buckets
    val hourlyUsages get() = buckets
    val dailyTotals get() = buckets
    val data get() = buckets
    val hourly get() = buckets
    val usageByDay get() = buckets
    /**
     * The bucket count is fixed at construction, since buckets is never replaced.
     */
    val segmentCount get() = buckets.size

    var maxDuration by ::peak
    var maxUsage by ::peak
    var maxDaily by ::peak

    var totalDuration by ::total
    var totalUsage by ::total
    val duration get() = total

    var averageDuration by ::average
    val averageMillis get() = average
}
