/*
 * Ties a Market id to points and a multiplier; alternative may be null.
 */
package com.jalvavel.sdk.client.loyalty.models

import com.jalvavel.sdk.client.predictor.models.Market

data class PointsPredictor(
    val id: Market,
    val points: Int,
    val multiplier: Int,
    val alternative: PointsAlternative?,
)
