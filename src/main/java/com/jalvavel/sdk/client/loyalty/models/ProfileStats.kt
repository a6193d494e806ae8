/*
 * Groups a profile's tier, points and success rates; no field is nullable.
 */
package com.jalvavel.sdk.client.loyalty.models

data class ProfileStats(
    val profileId: String,
    val tier: String,
    val points: Int,
    val successRates: SuccessRates,
)
