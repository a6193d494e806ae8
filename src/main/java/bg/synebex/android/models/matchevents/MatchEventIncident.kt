/*
 * Describes one match incident with its type, side, minute, score and players; only isComingOn can
 * change after construction.
 */
package bg.synebex.android.models.matchevents

import bg.synebex.android.models.tournaments.PlayerView

data class MatchEventIncident(
    val id: Long,
    val eventId: Int?,
    val type: MatchEventIncidentType?,
    val homeTeam: Boolean,
    val minute: Int,
    val teamId: Int?,
    val goalHome: Int?,
    val goalAway: Int?,
    val player: PlayerView?,
    val relPlayer: PlayerView?,
    val deleted: Boolean?,
    val sortorder: Int?,
    var isComingOn: Boolean = false
) {
    companion object {
        /**
         * Returns a copy with only isComingOn replaced, leaving the flag on data untouched.
         */
        @JvmStatic
        fun duplicateMatchEventIncident(data: MatchEventIncident, comingOn: Boolean) =
            data.copy(isComingOn = comingOn)
    }
}
