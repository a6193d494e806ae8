/*
 * Boolean match prediction passed to PredictionFixture under Market.OVER_GOALS_3_5.
 */
package com.jalvavel.sdk.client.predictor.models

class OverGoals_3_5(var matchId: String, override val prediction: Boolean) : PredictionFixture(Market.OVER_GOALS_3_5), BinaryPrediction
