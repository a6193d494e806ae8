/*
 * Holds one non-nullable golden-goal integer used as a tiebreaker.
 */
package com.jalvavel.sdk.client.predictor.models

data class Tiebreaker(val goldenGoal: Int)
