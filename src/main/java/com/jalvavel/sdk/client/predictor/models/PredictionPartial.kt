/*
 * Holds the fields shared with Prediction; each starts null and only this class can assign it.
 */
package com.jalvavel.sdk.client.predictor.models

open class PredictionPartial {
    var fixtures: MutableList<Fixture>? = null
        private set
    var gameInstanceId: String? = null
        private set
    var tiebreaker: Tiebreaker? = null
        private set
}
