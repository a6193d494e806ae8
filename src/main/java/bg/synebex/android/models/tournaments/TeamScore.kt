/*
 * Holds one team's goals for each match phase; any phase may be null.
 */
package bg.synebex.android.models.tournaments

data class TeamScore(
		val halfTime: Int?,
		val ordinaryTime: Int?,
		val extraTime: Int?,
		val penaltyShootout: Int?
)
