/*
 * Eight over lines from 6.5 to 13.5 in steps of one. Gson reads and writes each as its decimal
 * string, so OC_9_5 is 9.5.
 */
package com.jalvavel.sdk.client.predictor.models

import com.google.gson.annotations.SerializedName

enum class ValueOverCorner {
    @SerializedName("6.5")
    OC_6_5,

    @SerializedName("7.5")
    OC_7_5,

    @SerializedName("8.5")
    OC_8_5,

    @SerializedName("9.5")
    OC_9_5,

    @SerializedName("10.5")
    OC_10_5,

    @SerializedName("11.5")
    OC_11_5,

    @SerializedName("12.5")
    OC_12_5,

    @SerializedName("13.5")
    OC_13_5
}
