/*
 * Wraps a list of player-team entries under a single items field.
 */
package bg.synebex.android.models.tournaments

data class PlayerTeamsWrapper(
    val items: List<PlayerTeam>
)
