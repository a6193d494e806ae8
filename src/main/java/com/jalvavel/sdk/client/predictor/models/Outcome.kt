package com.jalvavel.sdk.client.predictor.models

//outcome: enum(correct, incorrect, not_verified, partially_correct, void)
//Result state of the prediction.


enum class Outcome {
    CORRECT,
    INCORRECT,
    NOT_VERIFIED,
    PARTIALLY_CORRECT,
    VOID
}
