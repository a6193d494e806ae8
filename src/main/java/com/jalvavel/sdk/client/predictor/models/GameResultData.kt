/*
 * Links a match ID to the outcome recorded for that match.
 */
package com.jalvavel.sdk.client.predictor.models

data class GameResultData(
        var matchId: String,
        val outcome: Outcome
)
