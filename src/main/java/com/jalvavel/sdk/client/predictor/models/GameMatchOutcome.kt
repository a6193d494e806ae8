/*
 * Holds a game's tiebreakers and per-match results; all three start null, and outside code can
 * read them but not assign them.
 */
package com.jalvavel.sdk.client.predictor.models

class GameMatchOutcome {
    var gameId: String? = null
        private set

    var tieBreakers: Tiebreakers? = null
        private set

    var results: List<GameMatchOutcomeData>? = null
        private set
}
