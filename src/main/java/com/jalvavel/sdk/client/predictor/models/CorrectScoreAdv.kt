/*
 * Holds the same goal pair as CorrectScore, but tagged CORRECT_SCORE_ADVANCED instead.
 */
package com.jalvavel.sdk.client.predictor.models

class CorrectScoreAdv(
    var matchId: String,
    val goalsHome: Int,
    val goalsAway: Int,
) : PredictionFixture(Market.CORRECT_SCORE_ADVANCED)
