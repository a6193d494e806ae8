/*
 * Gives yes-or-no market predictions a shared Boolean prediction property.
 */
package com.jalvavel.sdk.client.predictor.models

interface BinaryPrediction {
    val prediction: Boolean
}
