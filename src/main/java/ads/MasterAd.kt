package ads

/**
 * A house ad as MasterAdRepository reads it: storeId is the advertised package, referrer the ad id.
 */
data class MasterAd(
    val referrer: String,
    val storeId: String,
    val icon: String,
    val media: String,
    val headline: String,
    val body: String,
    val callToAction: String
)
