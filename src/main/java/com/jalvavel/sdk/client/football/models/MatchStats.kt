/*
 * Collects fifteen optional per-match statistics, each as a home/away MatchStatResult pair.
 */
package com.jalvavel.sdk.client.football.models

/**
 * Data class equality compares all fifteen fields, so two instances match only when every
 * statistic, including nulls, is equal.
 */
data class MatchStats(
    val corners: MatchStatResult?,
    val crosses: MatchStatResult?,
    val offside: MatchStatResult?,
    val shotsOn: MatchStatResult?,
    val throwIn: MatchStatResult?,
    val redCards: MatchStatResult?,
    val shotsOff: MatchStatResult?,
    val goalKicks: MatchStatResult?,
    val possession: MatchStatResult?,
    val treatments: MatchStatResult?,
    val yellowCards: MatchStatResult?,
    val shotsBlocked: MatchStatResult?,
    val substitutions: MatchStatResult?,
    val counterAttacks: MatchStatResult?,
    val foulsCommitted: MatchStatResult?,
)
