/*
 * A Boolean red-card prediction for one match, with its market always set to RED_CARD_MATCH.
 */
package com.jalvavel.sdk.client.predictor.models

class RedCardMatch(
    var matchId: String,
    override val prediction: Boolean,
) :
    PredictionFixture(Market.RED_CARD_MATCH), BinaryPrediction
