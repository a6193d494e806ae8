/*
 * Response metadata with an error flag, message and code, plus pagination when present.
 */
package bg.synebex.android.models.synebex2

data class Meta(
        val error: Boolean,
        val message: String,
        val code: Int,
        val pagination: Pagination?
)
