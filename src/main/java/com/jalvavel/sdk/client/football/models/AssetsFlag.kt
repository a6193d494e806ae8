/*
 * Wraps the flag string that each Country carries as its assets.
 */
package com.jalvavel.sdk.client.football.models

data class AssetsFlag(
  val flag: String,
)
