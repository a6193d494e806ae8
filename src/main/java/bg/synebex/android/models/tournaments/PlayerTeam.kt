/*
 * Pairs a team with the player's shirt number there, which may be null.
 */
package bg.synebex.android.models.tournaments

data class PlayerTeam(
    val team: Team,
    val shirtNumber: Int?
)
