/*
 * Of these player markets, only this one declares a nullable playerId, as PlayerPrediction allows.
 */
package com.jalvavel.sdk.client.predictor.models

class PlayerScoreFirstGoal(var matchId: String, override val prediction: Boolean, override var playerId: String?) : PredictionFixture(Market.PLAYER_SCORE_FIRST_GOAL), BinaryPrediction, PlayerPrediction
