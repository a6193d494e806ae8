/*
 * Seven goal lines from 0.5 to 6.5. Gson reads and writes each as its decimal string, so OG_2_5 is
 * 2.5.
 */
package com.jalvavel.sdk.client.predictor.models

import com.google.gson.annotations.SerializedName

enum class ValueOverGoals {
    @SerializedName("0.5")
    OG_0_5,

    @SerializedName("1.5")
    OG_1_5,

    @SerializedName("2.5")
    OG_2_5,

    @SerializedName("3.5")
    OG_3_5,

    @SerializedName("4.5")
    OG_4_5,

    @SerializedName("5.5")
    OG_5_5,

    @SerializedName("6.5")
    OG_6_5
}
