/*
 * Boolean player prediction under Market.PLAYER_RED_CARD, and its playerId can never be null.
 */
package com.jalvavel.sdk.client.predictor.models

class PlayerRedCard(var matchId: String, override val prediction: Boolean, override var playerId: String) : PredictionFixture(Market.PLAYER_RED_CARD), BinaryPrediction, PlayerPrediction
