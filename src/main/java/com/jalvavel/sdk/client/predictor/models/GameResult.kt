/*
 * Holds a user's points, tiebreaker and per-match results; points start at 0, the rest null, and
 * only the class itself can assign them.
 */
package com.jalvavel.sdk.client.predictor.models

class GameResult {
    var userId: String? = null
        private set

    var points = 0
        private set

    var tiebreaker: Tiebreaker? = null
        private set

    var results: List<GameResultData>? = null
        private set
}
