/*
 * Pairs a nullable id with engagement counts; shares totals shares, comments and reactions.
 */
package bg.synebex.android.models.facebook

data class FacebookData(
        var id: String?,
        var engagement: ShareAndCommentData
) {
    val shares: Int
        get() = engagement.shareCount + engagement.commentCount + engagement.reactionCount
}
