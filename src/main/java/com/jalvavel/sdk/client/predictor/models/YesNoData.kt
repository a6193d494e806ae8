/*
 * A pair of integer counts serialized under the JSON keys yes and no.
 */
package com.jalvavel.sdk.client.predictor.models

import com.google.gson.annotations.SerializedName

data class YesNoData(
    @SerializedName("yes")
    val yes: Int,
    @SerializedName("no")
    val no: Int
)
