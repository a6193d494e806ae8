package com.jalvavel.sdk.client.activity.models

/**
 * [ActivityContext]'s related campaign data.
 */
data class Campaign(
    val id: String,
    val label: String? = null,
)
