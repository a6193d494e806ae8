/*
 * Three match outcomes that Gson maps to and from the strings 1, x and 2.
 */
package com.jalvavel.sdk.client.predictor.models

import com.google.gson.annotations.SerializedName

enum class Value1X2 {
    @SerializedName("1")
    ONE,

    @SerializedName("x")
    X,

    @SerializedName("2")
    TWO
}
