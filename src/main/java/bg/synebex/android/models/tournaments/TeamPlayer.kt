/*
 * Links a player to a team, with active and loan flags and an optional shirt number.
 */
package bg.synebex.android.models.tournaments

import java.util.Date

data class TeamPlayer(
		val player: Player,
		val active: Boolean,
		val startDate: Date,
		val loan: Boolean,
		val shirtNumber: Int?
)
