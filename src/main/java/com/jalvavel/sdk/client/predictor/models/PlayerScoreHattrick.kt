/*
 * Boolean player prediction under Market.PLAYER_SCORE_HATTRICK, and its playerId is non-null.
 */
package com.jalvavel.sdk.client.predictor.models

class PlayerScoreHattrick(var matchId: String, override val prediction: Boolean, override var playerId: String) : PredictionFixture(Market.PLAYER_SCORE_HATTRICK), BinaryPrediction, PlayerPrediction
