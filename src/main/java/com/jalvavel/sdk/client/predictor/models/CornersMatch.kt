/*
 * Holds an integer prediction for one match, tagged with the CORNERS_MATCH market.
 */
package com.jalvavel.sdk.client.predictor.models

class CornersMatch(
    var matchId: String,
    val prediction: Int,
) : PredictionFixture(Market.CORNERS_MATCH)
