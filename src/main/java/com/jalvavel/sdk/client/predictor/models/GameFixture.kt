/*
 * Pairs a match ID with its match type and the market being predicted.
 */
package com.jalvavel.sdk.client.predictor.models

data class GameFixture(
    var matchId: String,
    val matchType: MatchType,
    val market: Market
)
