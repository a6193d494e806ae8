/*
 * Boolean player prediction under Market.PLAYER_SCORE, with a non-null playerId.
 */
package com.jalvavel.sdk.client.predictor.models

class PlayerScore(var matchId: String, override val prediction: Boolean, override var playerId: String) : PredictionFixture(Market.PLAYER_SCORE), BinaryPrediction, PlayerPrediction
