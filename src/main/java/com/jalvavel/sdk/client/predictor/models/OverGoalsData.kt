/*
 * Gson maps the JSON keys "over:0.5" through "over:6.5" onto seven YesNoData fields. Each field is
 * nullable, so a key absent from the JSON can stay null.
 */
package com.jalvavel.sdk.client.predictor.models

import com.google.gson.annotations.SerializedName

data class OverGoalsData(
  @SerializedName("over:0.5") val og0_5: YesNoData?,
  @SerializedName("over:1.5") val og1_5: YesNoData?,
  @SerializedName("over:2.5") val og2_5: YesNoData?,
  @SerializedName("over:3.5") val og3_5: YesNoData?,
  @SerializedName("over:4.5") val og4_5: YesNoData?,
  @SerializedName("over:5.5") val og5_5: YesNoData?,
  @SerializedName("over:6.5") val og6_5: YesNoData?
)
