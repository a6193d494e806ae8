/*
 * Describes one predicted match with its market, status, result and optional goals, and
 * internalPredictionFixture starts as null.
 */
package com.jalvavel.sdk.client.predictor.models

data class Fixture(
    var internalPredictionFixture: PredictionFixture? = null,
    var matchId: String,
    val matchType: MatchType,
    val result: MatchResult,
    val market: Market,
    var playerId: String?,
    val status: PredictionStatus,
    val goalsHome: Int?,
    val goalsAway: Int?,
)
