/*
 * Holds whether loyalty is enabled, plus optional conditions and rewards.
 */
package com.jalvavel.sdk.client.loyalty.models

data class LoyaltyConfig(
        val enabled: Boolean,
        val conditions: Condition?,
        val rewards: Rewards?
)
