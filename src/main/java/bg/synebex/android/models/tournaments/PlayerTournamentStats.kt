/*
 * Groups a list of PlayerStats rows together with one Tournament.
 */
package bg.synebex.android.models.tournaments

data class PlayerTournamentStats(
    val tournament: Tournament,
    val items: List<PlayerStats>
)
