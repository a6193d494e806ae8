/*
 * Enumerates competition formats, which Gson maps from lowercase JSON strings.
 */
package com.jalvavel.sdk.client.football.models

import com.google.gson.annotations.SerializedName

enum class CompetitionType {
  @SerializedName("cup")
  CUP,
  @SerializedName("league")
  LEAGUE,
  ;
}
