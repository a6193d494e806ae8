/*
 * Pairs a mutable match id and a boolean prediction with market OVER_CORNERS_6_5.
 */
package com.jalvavel.sdk.client.predictor.models

class OverCorners_6_5(
	var matchId: String,
	override val prediction: Boolean
) : PredictionFixture(Market.OVER_CORNERS_6_5), BinaryPrediction
