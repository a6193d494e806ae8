/*
 * Uses PLAYER_SCORE_FIRST_GOAL, requires a playerId and does not implement PlayerPrediction.
 */
package com.jalvavel.sdk.client.predictor.models

class PlayerScoreFirstGoalCreate(var matchId: String, override val prediction: Boolean, var playerId: String) : PredictionFixture(Market.PLAYER_SCORE_FIRST_GOAL), BinaryPrediction
