/*
 * Kinds of article content block, which Gson maps from wire names that mix snake_case, such as
 * editor_block, with camelCase, such as audioBlock.
 */
package bg.synebex.android.models.synebex2.contentblocks

import com.google.gson.annotations.SerializedName

enum class BlockType {

    @SerializedName("editor_block")
    EDITOR_BLOCK,

    @SerializedName("audioBlock")
    AUDIO_BLOCK,

    @SerializedName("image")
    IMAGE,

    @SerializedName("video")
    VIDEO,

    @SerializedName("gallery")
    GALLERY,

    @SerializedName("embed")
    EMBED,

    @SerializedName("highlight")
    HIGHLIGHT,

    @SerializedName("widget_smp")
    WIDGET_SMP,

    @SerializedName("article")
    ARTICLE,

    /**
     * The wire name is youtubeSports, not youtube.
     */
    @SerializedName("youtubeSports")
    YOUTUBE
}
