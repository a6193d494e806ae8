/*
 * Describes one badge with a required id, enabled flag and label, plus optional assets and
 * requirements.
 */
package com.jalvavel.sdk.client.loyalty.models

data class BadgeConfigData (
  val id: String,
  val enabled: Boolean,
  val label: String,
  val assets: BadgeAsset?,
  val requirements: BadgeConfigRequirement?
)
