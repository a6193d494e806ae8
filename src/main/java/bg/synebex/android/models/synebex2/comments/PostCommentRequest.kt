/*
 * Fields sent to post a comment; commentParentId is optional and defaults to null.
 */
package bg.synebex.android.models.synebex2.comments

class PostCommentRequest(
    val author: String,
    val commentContent: String,
    val itemId: String,
    val itemType: String,
    val deviceId: String,
    val commentParentId: Int? = null
)
