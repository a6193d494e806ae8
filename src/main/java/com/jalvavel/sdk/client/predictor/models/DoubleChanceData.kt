/*
 * Binds the JSON keys 1x, x2 and 12, which are not valid Kotlin names, to integer fields through
 * Gson.
 */
package com.jalvavel.sdk.client.predictor.models

import com.google.gson.annotations.SerializedName

data class DoubleChanceData(
    @SerializedName("1x")
    val oneX: Int, // 1x
    @SerializedName("x2")
    val xTwo: Int, // x2
    @SerializedName("12")
    val oneTwo: Int, // 12
)
