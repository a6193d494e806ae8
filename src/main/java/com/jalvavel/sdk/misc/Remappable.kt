package com.jalvavel.sdk.misc

import com.jalvavel.sdk.client.mappings.models.ResourceType
import kotlin.annotation.AnnotationRetention.RUNTIME
import kotlin.annotation.AnnotationTarget.PROPERTY

/**
 * Can be used to mark any variable of String type as corresponding to a resource id of some resType value.
 */
@Target(PROPERTY)
@Retention(RUNTIME)
annotation class Remappable(val resType: ResourceType)
