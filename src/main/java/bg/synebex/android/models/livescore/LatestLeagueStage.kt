/*
 * Immutable league stage: string dates, qualification, live and cup flags, its standing positions,
 * country, and season and tournament ids.
 */
package bg.synebex.android.models.livescore

import bg.synebex.android.models.tournaments.Country
import bg.synebex.android.models.tournaments.StandingPosition

data class LatestLeagueStage(
		val startDate: String,
		val endDate: String,
		val qualification: Boolean,
		val live: Boolean,
		val stageGroups: Int,
		val standing: List<StandingPosition>,
		val id: Int,
		val name: String,
		val cup: Boolean,
		val tournamentSeasonId: Int,
		val tournamentId: Int,
		val country: Country
)
