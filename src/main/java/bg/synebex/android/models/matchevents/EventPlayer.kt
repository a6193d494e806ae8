/*
 * Places a player in an event with a role type, an optional shirt number, a position number and an
 * X position.
 */
package bg.synebex.android.models.matchevents

import bg.synebex.android.models.tournaments.PlayerView

data class EventPlayer(
    val id: Int,
    val player: PlayerView,
    val eventPlayerType: EventPlayerType,
    val shirtNumber: Int?,
    val positionNumber: Int,
    val positionX: Int
)
