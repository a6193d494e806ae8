/*
 * One rank entry; gameType may be null, every other field is required.
 */
package com.jalvavel.sdk.client.loyalty.models

import com.jalvavel.sdk.client.predictor.models.PredictionType

data class ProfileRank(
    val id: String,
    val rankType: RankType,
    val position: Int,
    val points: Int,
    val gameType: PredictionType?,
)
