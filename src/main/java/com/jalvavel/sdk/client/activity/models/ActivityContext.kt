package com.jalvavel.sdk.client.activity.models

/**
 * Data class containing metadata relating to an [ActivityResult].
 */
data class ActivityContext(
    val content: Content?,
    val tags: List<Tag>,
    val campaign: Campaign?,
)
