/*
 * Lists gender values, each mapped by Gson from a lowercase JSON string.
 */
package com.jalvavel.sdk.client.football.models

import com.google.gson.annotations.SerializedName

enum class Gender {
  @SerializedName("male")
  MALE,
  @SerializedName("female")
  FEMALE,
  @SerializedName("unspecified")
  UNSPECIFIED,
  ;
}
