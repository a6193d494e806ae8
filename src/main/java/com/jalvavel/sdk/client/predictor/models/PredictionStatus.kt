/*
 * Lists the five values a Prediction's status can take.
 */
package com.jalvavel.sdk.client.predictor.models

enum class PredictionStatus {
    ACTIVE,
    WON,
    LOST,
    PARTIALLY_WON,
    CANCELED
}
