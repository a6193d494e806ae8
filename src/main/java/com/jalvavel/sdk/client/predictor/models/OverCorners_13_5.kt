/*
 * Pairs a mutable match id and a boolean prediction with market OVER_CORNERS_13_5.
 */
package com.jalvavel.sdk.client.predictor.models

class OverCorners_13_5(
	var matchId: String,
	override val prediction: Boolean
) : PredictionFixture(Market.OVER_CORNERS_13_5), BinaryPrediction
