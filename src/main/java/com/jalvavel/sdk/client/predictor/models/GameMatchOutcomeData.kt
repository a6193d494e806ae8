/*
 * One match's outcome for a single market with its status; result stays null unless a value is
 * supplied.
 */
package com.jalvavel.sdk.client.predictor.models

import com.jalvavel.sdk.client.football.models.Status

data class GameMatchOutcomeData(
        var matchId: String,
        val market: Market,
        val matchStatus: Status,
        var result: List<String>? = null
)
