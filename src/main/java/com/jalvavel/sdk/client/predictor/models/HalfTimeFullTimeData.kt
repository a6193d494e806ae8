/*
 * Holds one integer for each of the nine half-time/full-time combinations, read from or written to
 * JSON through Gson.
 */
package com.jalvavel.sdk.client.predictor.models

import com.google.gson.annotations.SerializedName

data class HalfTimeFullTimeData(
    @SerializedName("1/1")
    val oneOne: Int,
    @SerializedName("1/x")
    val oneX: Int,
    @SerializedName("1/2")
    val oneTwo: Int,
    @SerializedName("x/1")
    val xOne: Int,
    @SerializedName("x/x")
    val xX: Int,
    @SerializedName("x/2")
    val xTwo: Int,
    @SerializedName("2/1")
    val twoOne: Int,
    @SerializedName("2/x")
    val twoX: Int,
    @SerializedName("2/2")
    val twoTwo: Int
)
