/*
 * Boolean player prediction under Market.PLAYER_SCORE_TWICE, and its playerId is non-null.
 */
package com.jalvavel.sdk.client.predictor.models

class PlayerScoreTwice(var matchId: String, override val prediction: Boolean, override var playerId: String) : PredictionFixture(Market.PLAYER_SCORE_TWICE), BinaryPrediction, PlayerPrediction
