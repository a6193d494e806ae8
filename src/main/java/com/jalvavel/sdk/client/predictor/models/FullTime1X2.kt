/*
 * Holds a Value1X2 prediction for one match under the FT_1X2 market.
 */
package com.jalvavel.sdk.client.predictor.models

class FullTime1X2(
    var matchId: String,
    val prediction: Value1X2,
) : PredictionFixture(Market.FT_1X2)
