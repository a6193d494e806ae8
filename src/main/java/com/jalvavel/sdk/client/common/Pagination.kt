/*
 * Describes one page of a listed result: its position, page size and totals.
 */
package com.jalvavel.sdk.client.common

data class Pagination (
    val currentPage : Int,
    val itemsPerPage: Int,
    val totalItems: Int,
    val numberOfPages: Int,
)
