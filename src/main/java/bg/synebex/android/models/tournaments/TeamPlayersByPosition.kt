/*
 * Groups a squad by position into four optional lists.
 */
package bg.synebex.android.models.tournaments

data class TeamPlayersByPosition(
		val keeper: List<TeamPlayer>? = ArrayList(),
		val defender: List<TeamPlayer>? = ArrayList(),
		val midfielder: List<TeamPlayer>? = ArrayList(),
		val forward: List<TeamPlayer>? = ArrayList()
) {
	/**
	 * Drops any null list, then joins keepers, defenders, midfielders and forwards in that order,
	 * building a new list on every access.
	 */
	val allPlayers get() = listOfNotNull(keeper, defender, midfielder, forward).flatten()
}
