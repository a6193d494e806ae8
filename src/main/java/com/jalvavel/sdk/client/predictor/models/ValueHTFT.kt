/*
 * Nine outcome pairs, one for each ordered combination of 1, x and 2. Gson serializes each as
 * first/second, so ONE_X becomes 1/x.
 */
package com.jalvavel.sdk.client.predictor.models

import com.google.gson.annotations.SerializedName

enum class ValueHTFT {
    @SerializedName("1/1")
    ONE_ONE,

    @SerializedName("1/x")
    ONE_X,

    @SerializedName("1/2")
    ONE_TWO,

    @SerializedName("x/1")
    X_ONE,

    @SerializedName("x/x")
    X_X,

    @SerializedName("x/2")
    X_TWO,

    @SerializedName("2/1")
    TWO_ONE,

    @SerializedName("2/x")
    TWO_X,

    @SerializedName("2/2")
    TWO_TWO
}
