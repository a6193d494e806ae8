/*
 * Boolean match prediction passed to PredictionFixture under Market.OVER_GOALS_4_5.
 */
package com.jalvavel.sdk.client.predictor.models

class OverGoals_4_5(var matchId: String, override val prediction: Boolean) : PredictionFixture(Market.OVER_GOALS_4_5), BinaryPrediction
