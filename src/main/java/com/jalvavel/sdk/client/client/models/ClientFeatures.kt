/*
 * Holds the per-feature configurations from the client features endpoint; every field is nullable,
 * so callers must handle any feature being absent.
 */
package com.jalvavel.sdk.client.client.models

import com.jalvavel.sdk.client.game.models.MatchQuizConfig
import com.jalvavel.sdk.client.game.models.TopXConfig
import com.jalvavel.sdk.client.loyalty.models.LoyaltyConfig
import com.jalvavel.sdk.client.predictor.models.PredictorConfig

data class ClientFeatures(
    val predictor : PredictorConfig?,
    val topX : TopXConfig?,
    val matchQuiz : MatchQuizConfig?,
    val loyalty: LoyaltyConfig?
)
