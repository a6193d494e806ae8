/*
 * An optional golden-goal list that is null when the constructor is not given one.
 */
package com.jalvavel.sdk.client.predictor.models

data class Tiebreakers(
    val goldenGoals: List<GoldenGoal>? = null
)
