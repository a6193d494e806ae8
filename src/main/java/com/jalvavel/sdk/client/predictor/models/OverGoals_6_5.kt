/*
 * Boolean match prediction passed to PredictionFixture under Market.OVER_GOALS_6_5.
 */
package com.jalvavel.sdk.client.predictor.models

class OverGoals_6_5(var matchId: String, override val prediction: Boolean) : PredictionFixture(Market.OVER_GOALS_6_5), BinaryPrediction
