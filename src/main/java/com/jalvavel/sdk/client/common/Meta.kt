/*
 * Response metadata, holding only an optional pagination block.
 */
package com.jalvavel.sdk.client.common

data class Meta(
    val pagination : Pagination?
)
