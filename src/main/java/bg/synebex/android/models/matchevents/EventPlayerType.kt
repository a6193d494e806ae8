/*
 * Pairs a player-role category with a name string and a code string.
 */
package bg.synebex.android.models.matchevents

data class EventPlayerType(
    val category: EventPlayerTypeCategory,
    val name: String,
    val code: String
)
