/*
 * Holds per-bucket segment arrays, per-bucket totals, their maximum, the overall total, the
 * average and a limit. The alias properties only read these fields, so writes go through maxValue,
 * total, averageMillis and limit.
 */
package app.usage

/**
 * Usage split by category in equal buckets (the hours of a day or the days of a week), in
 * milliseconds. Each bucket holds the time of the top categories in order, then of all the others,
 * so at most four segments. The screens read the same values under several names.
 */
class CategoryUsageData(bucketCount: Int) {
    /**
     * Each slot is null until it is assigned, so readers of segments see null for buckets that
     * were never filled.
     */
    val perBucket = arrayOfNulls<IntArray>(bucketCount)

    /**
     * Starts at zeros, so a bucket that is never filled reads as no usage.
     */
    val bucketTotals = IntArray(bucketCount)

    /** The largest bucket total. */
    var maxValue = 0

    var total = 0

    /** Average per day, null when not worked out. */
    var averageMillis: Int? = null

    /** A limit to draw, in milliseconds; -1 for none. */
    var limit = -1

    val segments get() = perBucket
    val usageByDayAndApp get() = perBucket
    val hourlyCategoryUsage get() = perBucket

    val hourly get() = bucketTotals
    val usageByDay get() = bucketTotals
    val hourlyTotals get() = bucketTotals

    val totalUsage get() = total
    val duration get() = total
    val totalMinutes get() = total
}
