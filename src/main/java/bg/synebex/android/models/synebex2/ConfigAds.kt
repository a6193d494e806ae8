/*
 * Holds a synebex string, a message, a numeric code and nullable pagination.
 */
package bg.synebex.android.models.synebex2

data class ConfigAds (
    val synebex: String,
    val message: String,
    val code: Int,
    val pagination: Pagination?
)
