/*
 * Links a match to its competition, which is nullable and may be absent.
 */
package com.jalvavel.sdk.client.football.models

data class MatchContext(
  val competition: Competition?,
)
