/*
 * Extends VideoPartial with a nullable body of content blocks that starts empty.
 */
package bg.synebex.android.models.synebex2

open class Video : VideoPartial() {
    var body: List<ContentBlock>? = emptyList()
}
