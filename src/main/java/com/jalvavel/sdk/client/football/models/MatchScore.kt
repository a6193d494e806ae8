/*
 * Groups five optional MatchScoreResult values, each of which may be null independently.
 */
package com.jalvavel.sdk.client.football.models

data class MatchScore(
    val ftScore: MatchScoreResult?,
    val htScore: MatchScoreResult?,
    val aetScore: MatchScoreResult?,
    val aggScore: MatchScoreResult?,
    val penScore: MatchScoreResult?,
)
