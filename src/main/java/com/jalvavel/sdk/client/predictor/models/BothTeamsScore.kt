/*
 * Predicts whether both teams score, tagged with the BOTH_TEAMS_SCORE market.
 */
package com.jalvavel.sdk.client.predictor.models

class BothTeamsScore(
    var matchId: String,
    override val prediction: Boolean,
) : PredictionFixture(Market.BOTH_TEAMS_SCORE), BinaryPrediction
