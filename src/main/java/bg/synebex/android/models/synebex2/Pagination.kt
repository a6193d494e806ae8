/*
 * Holds a current page, a page count and an items-per-page count.
 */
package bg.synebex.android.models.synebex2

data class Pagination(val currentPage: Int, val maxPages: Int, val itemPerPage: Int)
