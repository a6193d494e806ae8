/*
 * Per-season scoring line for one player: rank, optional team, and counts of goals, assists, cards
 * and minutes.
 */
package bg.synebex.android.models.tournaments

data class TournamentSeasonScorer(
        val rank: Int,
        val team: Team?,
        val player: PlayerView,
        val goals: Int,
        val played: Int,
        val assists: Int,
        val minutes: Int,
        val penalties: Int,
        val redCards: Int,
        val scoredFirst: Int,
        val yellowCards: Int
)
