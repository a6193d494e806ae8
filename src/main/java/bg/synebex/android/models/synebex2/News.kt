/*
 * Full news article: a NewsPartial plus its body content blocks and lead media.
 */
package bg.synebex.android.models.synebex2

class News : NewsPartial() {
    var body: List<ContentBlock>? = null
        private set
    var leadMedia: LeadMedia? = null
}
