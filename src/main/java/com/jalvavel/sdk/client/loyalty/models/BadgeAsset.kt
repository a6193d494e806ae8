/*
 * Holds a badge's main image URL, which may be null.
 */
package com.jalvavel.sdk.client.loyalty.models

data class BadgeAsset (
  val mainImageUrl: String?
)
