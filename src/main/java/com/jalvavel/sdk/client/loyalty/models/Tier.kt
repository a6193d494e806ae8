/*
 * Element type of Rewards.tiers, holding an enabled flag, id, points and label.
 */
package com.jalvavel.sdk.client.loyalty.models

data class Tier(
    val enabled: Boolean,
    val id: String,
    val points: Int,
    val label: String,
)
