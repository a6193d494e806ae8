/*
 * A comment whose replies sit in subComments, each itself a Comment; isSubComment holds only for a
 * positive parentId, so zero counts as top-level.
 */
package bg.synebex.android.models.synebex2.comments

import bg.synebex.android.models.synebex2.DateTime

class Comment(
    val id: Int,
    val parentId: Int,
    var userName: String? = null,
    val content: String? = null,
    val createdAt: DateTime,
    val subComments: List<Comment>? = null
) {
    val isSubComment: Boolean
        get() = parentId > 0
}
