/*
 * Holds three image strings, main, cover and mobile, and each may be null.
 */
package com.jalvavel.sdk.client.loyalty.models

data class Images (
  val main: String?,
  val cover: String?,
  val mobile: String?
)
