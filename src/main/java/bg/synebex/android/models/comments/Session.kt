/*
 * Session block of a comments response: sid and key are required XML elements, err is optional,
 * and the no-arg constructor leaves all three null.
 */
package bg.synebex.android.models.comments

import org.simpleframework.xml.Element

data class Session(
        @get:Element
        @set:Element
        var sid: String?,
        @get:Element
        @set:Element
        var key: String?,
        @get:Element(required = false)
        @set:Element(required = false)
        var err: String?
) {
    constructor() : this(null, null, null)
}
