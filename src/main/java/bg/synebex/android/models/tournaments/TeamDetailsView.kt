/*
 * Holds one team's details as an immutable value: id, name, founding year and country are always
 * present, while every other field may be null.
 */
package bg.synebex.android.models.tournaments

import bg.synebex.android.models.matchevents.MatchEvent

/**
 * Form entries pair each outcome with its match event through TeamForm.
 */
data class TeamDetailsView(
		val id: Long,
		val name: String,
		val founded: Int,
		val country: Country,
		val urlLogo: String?,
		val president: String?,
		val nextEvent: MatchEvent?,
		val venue: Venue?,
		val coach: Coach?,
		val social: Social?,
		val currentLeague: TournamentSeasonWithTournament?,
		val tournamentSeasonStage: TournamentSeasonStage?,
		val urlSquadImage: String?,
		val form: List<TeamForm>?
)
