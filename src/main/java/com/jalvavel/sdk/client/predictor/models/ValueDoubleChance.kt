/*
 * Three double-chance outcomes that Gson serializes as the lowercase strings 1x, 12 and x2.
 */
package com.jalvavel.sdk.client.predictor.models

import com.google.gson.annotations.SerializedName

enum class ValueDoubleChance {
    @SerializedName("1x")
    ONE_X,

    @SerializedName("12")
    ONE_TWO,

    @SerializedName("x2")
    X_2
}
