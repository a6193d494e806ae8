/*
 * Bundles the fixture predictions to submit with an optional game instance and tiebreaker.
 */
package com.jalvavel.sdk.client.predictor.models

data class CreatePredictionRequest(
    val gameInstanceId: String? = null,
    val tiebreaker: Tiebreaker? = null,
    val fixtures: List<PredictionFixture>
)
