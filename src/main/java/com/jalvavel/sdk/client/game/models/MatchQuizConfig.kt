/*
 * Holds the match quiz switch, optional default markets and optional competition whitelist.
 */
package com.jalvavel.sdk.client.game.models

import com.jalvavel.sdk.client.predictor.models.Market

public data class MatchQuizConfig(
    val enabled: Boolean,
    val defaultMarkets: List<Market>?,
    val competitionsWhitelist: List<String>?,
)
