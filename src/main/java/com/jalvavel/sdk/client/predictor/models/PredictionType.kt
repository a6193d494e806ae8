/*
 * Lists the game types a Prediction's gameType can hold.
 */
package com.jalvavel.sdk.client.predictor.models

enum class PredictionType {
    TOP_X,
    MATCH_QUIZ,
    SINGLE
}
