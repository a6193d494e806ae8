/*
 * Root "articles" document holding a session and a required "comments" list of Comment entries;
 * the no-arg constructor starts with a null session and an empty mutable list.
 */
package bg.synebex.android.models.comments

import java.util.ArrayList
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "articles")
data class Comments(
        @get:Element
        @set:Element
        var session: Session?,

        @get:ElementList(entry = "comment", name = "comments", required = true)
        @set:ElementList(entry = "comment", name = "comments", required = true)
        var comments: MutableList<Comment>
) {
    constructor() : this(null, ArrayList())
}
