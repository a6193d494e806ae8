/*
 * Lineup for one team id, with a nullable player list and formation string.
 */
package bg.synebex.android.models.matchevents

data class TeamLineup(
    val teamId: Int,
    val players: List<EventPlayer>?,
    val formation: String?
)
