package com.jalvavel.sdk.client.profile.models

/**
 * Request model holding a list of profile IDs.
 */
data class ProfilesList(
    val profileIds: List<String>,
)
