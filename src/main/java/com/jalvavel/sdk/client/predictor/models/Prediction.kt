/*
 * Holds a prediction's full state: the fixtures, game instance and tiebreaker from
 * PredictionPartial plus status, fixture counts, points, wager, owner and timestamps, all readable
 * but privately set.
 */
package com.jalvavel.sdk.client.predictor.models

import java.util.Date

class Prediction : PredictionPartial () {
    /**
     * Reading id before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var id: String
    var status: PredictionStatus? = null
        private set
    var totalFixtures: Int = 0 // Total fixtures of this prediction
        private set
    var settledFixtures: Int = 0 // Completed fixtures of this prediction
        private set
    var points: Int = 0
        private set
    var gameType: PredictionType? = null
        private set
    var userId: String? = null
        private set
    var wager: Int = 0
        private set
    var createdAt: Date? = null
        private set
    var updatedAt: Date? = null
        private set
}
