/*
 * Groups a team id, an optional latest league stage and a list of per-player statistics.
 */
package bg.synebex.android.models.livescore

data class TeamStatistic(
    val teamId: Int,
    val latestLeagueStage: LatestLeagueStage?,
    val playerStatistics: List<PlayerStatistic>
)
