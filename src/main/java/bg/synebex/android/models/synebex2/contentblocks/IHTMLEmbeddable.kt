/*
 * Contract for blocks that render themselves as an HTML fragment string through toHTML.
 */
package bg.synebex.android.models.synebex2.contentblocks

interface IHTMLEmbeddable {

    fun toHTML(): String
}
