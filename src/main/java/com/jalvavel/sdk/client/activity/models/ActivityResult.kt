package com.jalvavel.sdk.client.activity.models

/**
 * Data class detailing the activity registered on FansHub.
 *
 * Example:
 * ```
 * ActivityResult(
 *     id = "ajs-db-activity_5zjxGJJeTTpx9Lm5xGtZGL",
 *     profileId = "<Your SDK user ID>",
 *     action = ActivityAction.LIKE,
 *     context = ActivityContext(
 *         content = Content(
 *             type = "component",
 *             id = "<Component ID>",
 *             label = "Best blue hoodie",
 *         ),
 *         tags = listOf(
 *             Tag(
 *                 source = "sdk",
 *                 type = "sdk:default",
 *                 id = "",
 *             ),
 *         ),
 *         campaign = null,
 *     ),
 *     points = 9,
 * )
 * ```
 *
 */
data class ActivityResult(
    val id: String,
    val profileId: String,
    val action: ActivityAction,
    val context: ActivityContext,
    val points: Int,
)
