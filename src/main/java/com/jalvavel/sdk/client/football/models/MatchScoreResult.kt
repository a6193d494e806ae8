/*
 * Pairs home and away goal counts; either may be null.
 */
package com.jalvavel.sdk.client.football.models

data class MatchScoreResult(
    val homeGoals: Int?,
    val awayGoals: Int?
)
