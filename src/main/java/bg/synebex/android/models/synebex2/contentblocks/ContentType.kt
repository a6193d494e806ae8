/*
 * Kinds of text content, which Gson reads from lowercase wire names such as paragraph or table.
 */
package bg.synebex.android.models.synebex2.contentblocks

import com.google.gson.annotations.SerializedName

enum class ContentType {

    @SerializedName("paragraph")
    PARAGRAPH,

    @SerializedName("quote")
    QUOTE,

    @SerializedName("heading")
    HEADING,

    @SerializedName("table")
    TABLE,

    @SerializedName("list")
    LIST
}
