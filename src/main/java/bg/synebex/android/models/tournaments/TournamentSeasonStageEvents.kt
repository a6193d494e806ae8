/*
 * Pairs a date string with that date's match events; items defaults to null.
 */
package bg.synebex.android.models.tournaments

import bg.synebex.android.models.matchevents.MatchEvent

data class TournamentSeasonStageEvents(
    val date: String,
    val items: List<MatchEvent>? = null
)
