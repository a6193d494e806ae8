/*
 * Half-time/full-time prediction for one match; the superclass always gets Market.HT_FT.
 */
package com.jalvavel.sdk.client.predictor.models

class HalfTimeFullTime(
    var matchId: String,
    val prediction: ValueHTFT
) : PredictionFixture(Market.HT_FT)
