package com.jalvavel.sdk.misc

import com.jalvavel.sdk.client.mappings.models.ResourceType
import kotlin.annotation.AnnotationRetention.RUNTIME
import kotlin.annotation.AnnotationTarget.VALUE_PARAMETER

/**
 * Can be used to mark any parameter of String type (including @Query, @Path and any other annotations), as
 * corresponding to a resource id of some resType value.
 */
@Target(VALUE_PARAMETER)
@Retention(RUNTIME)
annotation class RemappableParam(val resType: ResourceType)
