/*
 * Pairs one statistic's home and away values; either may be null.
 */
package com.jalvavel.sdk.client.football.models

data class MatchStatResult(
    val homeTeam: Int?,
    val awayTeam: Int?
)
