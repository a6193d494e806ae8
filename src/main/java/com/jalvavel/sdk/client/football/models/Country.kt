/*
 * Describes a country with its code, flag assets, name and optional alias.
 */
package com.jalvavel.sdk.client.football.models

data class Country(
  var id: String,
  val countryCode: String,
  val assets: AssetsFlag,
  val name: String,
  val alias: String?,
)
