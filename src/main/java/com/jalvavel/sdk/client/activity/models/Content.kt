package com.jalvavel.sdk.client.activity.models

/**
 * [ActivityContext]'s related content data.
 */
data class Content(
    val type: String,
    val id: String,
    val label: String? = null,
)
