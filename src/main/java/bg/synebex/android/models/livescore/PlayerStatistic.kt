/*
 * Immutable per-player statistics: a PlayerView with its shirt number and non-null Int tallies of
 * goals, assists, cards, appearances, minutes, clean sheets and substitutions.
 */
package bg.synebex.android.models.livescore

import bg.synebex.android.models.tournaments.PlayerView

data class PlayerStatistic(
        val player: PlayerView,
        val shirtNumber: Int,
        val goals: Int,
        val played: Int,
        val minutes: Int,
        val redCards: Int,
        val yellowCards: Int,
        val assists: Int,
        val conceded: Int,
        val substitute: Int,
        val cleansheets: Int,
        val substituteIn: Int,
        val substituteOut: Int,
        val minutesSubstitute: Int
)
