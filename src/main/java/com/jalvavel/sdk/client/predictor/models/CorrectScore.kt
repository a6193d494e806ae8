/*
 * Holds a home and away goal prediction under the CORRECT_SCORE market.
 */
package com.jalvavel.sdk.client.predictor.models

class CorrectScore(
    var matchId: String,
    val goalsHome: Int,
    val goalsAway: Int,
) : PredictionFixture(Market.CORRECT_SCORE)
