/*
 * Bundles the points configuration with tier and badge settings, both nullable.
 */
package com.jalvavel.sdk.client.loyalty.models

data class Rewards(
    val points: Points,
    val tiers: List<Tier>?,
    val badges: BadgeConfig?,
)
