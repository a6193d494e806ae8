/*
 * Links one team's Statistics to an event id, flagging the home side.
 */
package bg.synebex.android.models.livescore

import bg.synebex.android.models.tournaments.Team

data class EventTeamStats(
        val team: Team,
        val homeTeam: Boolean,
        val statistics: Statistics,
        val eventId: Int
)
