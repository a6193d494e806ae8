/*
 * Data holder for four required integer point values, none with defaults.
 */
package com.jalvavel.sdk.client.loyalty.models

data class PointsAlternative(
    val correctGoalDifference: Int,
    val correctAwayGoals: Int,
    val correctHomeGoals: Int,
    val correctOutcome1X2: Int,
)
