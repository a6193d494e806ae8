/*
 * Match-level Boolean prediction under Market.PENALTY_MATCH, carrying no player id.
 */
package com.jalvavel.sdk.client.predictor.models

class PenaltyMatch(var matchId: String, override val prediction: Boolean) : PredictionFixture(Market.PENALTY_MATCH), BinaryPrediction
