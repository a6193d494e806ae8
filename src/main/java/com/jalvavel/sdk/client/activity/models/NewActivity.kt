/*
 * Pairs an activity action with its context, with no id, profile or points.
 */
package com.jalvavel.sdk.client.activity.models

data class NewActivity(
    val action: ActivityAction,
    val context: ActivityContext,
)
