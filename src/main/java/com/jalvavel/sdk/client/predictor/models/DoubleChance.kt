/*
 * Holds a ValueDoubleChance prediction for one match under the DOUBLE_CHANCE market.
 */
package com.jalvavel.sdk.client.predictor.models

class DoubleChance(
    var matchId: String,
    val prediction: ValueDoubleChance,
) : PredictionFixture(Market.DOUBLE_CHANCE)
