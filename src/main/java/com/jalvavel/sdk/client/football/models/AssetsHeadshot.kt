/*
 * Wraps a single headshot string, declared non-null unlike the logo wrapper.
 */
package com.jalvavel.sdk.client.football.models

data class AssetsHeadshot(
  val headshot: String,
)
