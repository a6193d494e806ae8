/*
 * Describes a venue; city and country may be null, capacity is required.
 */
package bg.synebex.android.models.tournaments

data class Venue(
    val name: String,
    val city: String?,
    val country: Country?,
    val capacity: Int
)
