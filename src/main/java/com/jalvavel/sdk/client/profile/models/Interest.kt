/*
 * An interest entry with an id, a kind, a sport source and a favourite flag, made remappable
 * through its resource type.
 */
package com.jalvavel.sdk.client.profile.models

import com.jalvavel.sdk.client.mappings.models.ResourceType
import com.jalvavel.sdk.misc.IRemappable

open class Interest(var id: String, var type: Type, val source: InterestSource, val favourite: Boolean) :
    IRemappable {
    /**
     * Maps COMPETITION, PLAYER and TEAM to the ResourceType of the same name.
     */
    override val resourceType: ResourceType get() {
        return when (type) {
            Type.COMPETITION -> {
                ResourceType.COMPETITION
            }
            Type.PLAYER -> {
                ResourceType.PLAYER
            }
            Type.TEAM -> {
                ResourceType.TEAM
            }
        }
    }
}
