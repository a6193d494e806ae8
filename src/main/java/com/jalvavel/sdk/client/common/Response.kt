/*
 * Generic envelope pairing a payload of type R with optional metadata that stays mutable after
 * construction.
 */
package com.jalvavel.sdk.client.common

data class Response<R>(
    val data : R,
    var meta : Meta? = null
)
