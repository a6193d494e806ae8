/*
 * Predictor settings. The competition list and success-rate scope are nullable; markets is not.
 */
package com.jalvavel.sdk.client.predictor.models

data class PredictorConfig(
    val enabled: Boolean,
    val markets: Markets,
    val fullCoverageCompetitions: List<String>?,
    val successRateScopes: SuccessRateScope?
)
