/*
 * Groups the home and away team histories of a match.
 */
package bg.synebex.android.models.matchevents

data class MatchEventHistoryEvents(
    val homeTeam: TeamHistory,
    val awayTeam: TeamHistory
)
