/*
 * Models one comment read with Simple XML. The id comes from the "key" element, and replies nest
 * recursively as "comment" entries under "subcomments". Status and date are required elements, and
 * the rest are optional.
 */
package bg.synebex.android.models.comments

import java.util.Date
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList

data class Comment(
        @get:Element(name = "key")
        @set:Element(name = "key")
        var id: String?,

        @get:Element(required = false)
        @set:Element(required = false)
        var user: String?,

        @get:Element
        @set:Element
        var status: Int?,

        @get:Element(required = false)
        @set:Element(required = false)
        var comment: String?,

        @get:Element
        @set:Element
        var date: Date?,

        @get:ElementList(name = "subcomments", entry = "comment", inline = false, required = false)
        @set:ElementList(name = "subcomments", entry = "comment", inline = false, required = false)
        var subcomments: List<Comment>?,

        var isSubcomment: Boolean = false
) {
    /**
     * Gives the serializer an empty instance to fill through the annotated setters, with
     * isSubcomment left false.
     */
    constructor() : this(null, null, null, null, null, null)

    /**
     * Leaves status and subcomments null and sets isSubcomment, which has no XML annotation.
     */
    constructor(id: String?, user: String?, comment: String?, date: Date?, isSubComment: Boolean) : this(id, user, null, comment, date, null, isSubComment)
}
