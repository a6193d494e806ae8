/*
 * Immutable value holding one profile's leaderboard position, points and count of predictions
 * made.
 */
package com.jalvavel.sdk.client.loyalty.models

data class Leaderboard(
        val position: Int,
        val profileId: String,
        val points: Int,
        val predictionsMade: Int
)
