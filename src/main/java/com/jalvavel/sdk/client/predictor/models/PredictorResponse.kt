/*
 * A generic wrapper that pairs a typed payload with optional metadata that can be reassigned.
 */
package com.jalvavel.sdk.client.predictor.models

data class PredictorResponse<R>(
    val data: R,
    var meta: Meta?
)
