package com.jalvavel.sdk.misc

import kotlin.annotation.AnnotationRetention.RUNTIME
import kotlin.annotation.AnnotationTarget.FUNCTION

/**
 * Can be used to mark a function to denote that ids present in its parameters should not be mapped,
 * just get used as is.
 * @see RemappableParam
 * @see Remappable
 */
@Target(FUNCTION)
@Retention(RUNTIME)
annotation class SkipIdsRemapping
