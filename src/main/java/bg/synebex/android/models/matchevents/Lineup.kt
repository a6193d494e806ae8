/*
 * Bundles an integer event id with home and away team lineups, both declared non-null.
 */
package bg.synebex.android.models.matchevents

data class Lineup(
    val eventId: Int,
    val homeTeam: TeamLineup,
    val awayTeam: TeamLineup
)
