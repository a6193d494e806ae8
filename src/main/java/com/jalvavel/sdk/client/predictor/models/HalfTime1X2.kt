/*
 * Half-time 1X2 prediction for one match; the superclass always gets Market.HT_1X2.
 */
package com.jalvavel.sdk.client.predictor.models

class HalfTime1X2(
    var matchId: String,
    val prediction: Value1X2
) : PredictionFixture(Market.HT_1X2)
