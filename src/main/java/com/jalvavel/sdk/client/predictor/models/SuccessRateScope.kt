/*
 * Nullable competition, team and market lists that bound a success-rate scope.
 */
package com.jalvavel.sdk.client.predictor.models

data class SuccessRateScope(
    val competitions: List<String>?,
    val teams: List<String>?,
    val markets: List<Market>?
)
