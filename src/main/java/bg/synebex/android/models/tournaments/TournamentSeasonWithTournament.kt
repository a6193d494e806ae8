/*
 * Holds a season's name together with the tournament it belongs to.
 */
package bg.synebex.android.models.tournaments

data class TournamentSeasonWithTournament(
    val name: String,
    val tournament: Tournament
)
