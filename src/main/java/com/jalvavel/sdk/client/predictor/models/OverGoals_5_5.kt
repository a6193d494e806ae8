/*
 * Boolean match prediction passed to PredictionFixture under Market.OVER_GOALS_5_5.
 */
package com.jalvavel.sdk.client.predictor.models

class OverGoals_5_5(var matchId: String, override val prediction: Boolean) : PredictionFixture(Market.OVER_GOALS_5_5), BinaryPrediction
