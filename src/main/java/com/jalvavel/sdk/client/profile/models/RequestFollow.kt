/*
 * Wraps a list of profile IDs as a follow request.
 */
package com.jalvavel.sdk.client.profile.models

data class RequestFollow(
    val profileIds: List<String>,
)
