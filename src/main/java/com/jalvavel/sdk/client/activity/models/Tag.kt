/*
 * Tag data for an activity. Its type also serves as the IRemappable resource type, and only id can
 * be reassigned.
 */
package com.jalvavel.sdk.client.activity.models

import com.jalvavel.sdk.client.mappings.models.ResourceType
import com.jalvavel.sdk.misc.IRemappable

/**
 * [ActivityContext]'s related tag data.
 */
data class Tag(
    val source: String,
    val type: ResourceType,
    var id: String
) : IRemappable {
    /**
     * Returns type, so the two always match.
     */
    override val resourceType: ResourceType
        get() = type
}
