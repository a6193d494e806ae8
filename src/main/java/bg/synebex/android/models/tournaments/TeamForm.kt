/*
 * Pairs one match event with the team's result in that match.
 */
package bg.synebex.android.models.tournaments

import bg.synebex.android.models.matchevents.MatchEvent

data class TeamForm(
		val outcome: TeamFormResult,
		val event: MatchEvent
)
