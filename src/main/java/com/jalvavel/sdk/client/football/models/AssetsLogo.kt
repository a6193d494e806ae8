/*
 * Wraps a competition's logo string, which is nullable and may be absent.
 */
package com.jalvavel.sdk.client.football.models

data class AssetsLogo(
  val logo: String?,
)
