/*
 * Pairs the per-item completion breakdown with an overall percentage.
 */
package com.jalvavel.sdk.client.profile.models

data class FullnessProfile(val breakdown: Breakdown, val totalPercentage: Int)
