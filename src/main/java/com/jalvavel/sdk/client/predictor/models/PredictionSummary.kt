/*
 * Pairs a match id and match type with that match's per-market predictions.
 */
package com.jalvavel.sdk.client.predictor.models

data class PredictionSummary(
    var matchId: String,
    val matchType : MatchType,
    val predictions: PredictionsMap
)
