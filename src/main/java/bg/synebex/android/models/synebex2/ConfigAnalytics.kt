/*
 * Same fields as ConfigAds: a synebex string, message, numeric code and nullable pagination.
 */
package bg.synebex.android.models.synebex2

data class ConfigAnalytics (
    val synebex: String,
    val message: String,
    val code: Int,
    val pagination: Pagination?
)
