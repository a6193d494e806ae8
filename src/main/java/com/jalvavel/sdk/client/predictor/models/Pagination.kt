/*
 * Pairs an item count per page with an optional nextPageStartsAfter string.
 */
package com.jalvavel.sdk.client.predictor.models

data class Pagination(val itemsPerPage: Int, val nextPageStartsAfter: String?)
