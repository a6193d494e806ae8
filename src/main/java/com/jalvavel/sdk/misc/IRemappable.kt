/*
 * Declares one ResourceType property for implementing types to expose.
 */
package com.jalvavel.sdk.misc

import com.jalvavel.sdk.client.mappings.models.ResourceType

@Suppress("InterfaceNeverImplemented")
interface IRemappable {
    val resourceType: ResourceType
}
