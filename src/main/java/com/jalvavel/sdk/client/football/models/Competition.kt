/*
 * Describes a competition with its country, gender, type and participating teams; only id is
 * mutable.
 */
package com.jalvavel.sdk.client.football.models

data class Competition(
  var id: String,
  val name: String,
  val country: Country?,
  val gender: Gender?,
  val assets: AssetsLogo?,
  val type: CompetitionType,
  val participants: List<Team>?,
)
