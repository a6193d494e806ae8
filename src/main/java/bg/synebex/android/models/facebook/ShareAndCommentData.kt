/*
 * Three mutable engagement counts, summed together by FacebookData's shares property.
 */
package bg.synebex.android.models.facebook

data class ShareAndCommentData(
        var shareCount: Int,
        var commentCount: Int,
        var reactionCount: Int
)
