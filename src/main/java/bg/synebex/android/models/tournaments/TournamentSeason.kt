/*
 * A season of a tournament, holding its stages and whether it is active.
 */
package bg.synebex.android.models.tournaments

data class TournamentSeason(
        val id: Long,
        val name: String,
        val isActive: Boolean,
        val tournament: Tournament,
        val stages: List<TournamentSeasonStage>
)
