/*
 * Boolean player prediction under Market.PLAYER_YELLOW_CARD, and its playerId is non-null.
 */
package com.jalvavel.sdk.client.predictor.models

class PlayerYellowCard(var matchId: String, override val prediction: Boolean, override var playerId: String) : PredictionFixture(Market.PLAYER_YELLOW_CARD), BinaryPrediction, PlayerPrediction
