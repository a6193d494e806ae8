/*
 * A player's appearance, minute, goal, assist and card totals for one team, optionally tied to a
 * tournament season.
 */
package bg.synebex.android.models.tournaments

data class PlayerStats(
    val team: Team,
    val played: Int,
    val minutes: Int,
    val goals: Int,
    val assists: Int,
    val yellowCards: Int,
    val redCards: Int,
    val tournamentSeason: TournamentSeason?
)
