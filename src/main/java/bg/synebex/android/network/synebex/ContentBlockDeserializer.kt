/*
 * Turns one content block JSON object into a ContentBlock in two passes. First the "data" member
 * is detached and the rest is parsed reflectively. Then the payload is parsed on its own, with a
 * class chosen by the block's type. As a result, data holds either a String or an instance of one
 * of six block data classes, so readers must check its runtime class. The context argument is
 * never used.
 */
package bg.synebex.android.network.synebex

import bg.synebex.android.models.synebex2.ContentBlock
import bg.synebex.android.models.synebex2.contentblocks.ArticleBlockData
import bg.synebex.android.models.synebex2.contentblocks.AudioBlockData
import bg.synebex.android.models.synebex2.contentblocks.BlockType
import bg.synebex.android.models.synebex2.contentblocks.GalleryBlockData
import bg.synebex.android.models.synebex2.contentblocks.HighlightBlockData
import bg.synebex.android.models.synebex2.contentblocks.ImageBlockData
import bg.synebex.android.models.synebex2.contentblocks.VideoBlockData

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException

import java.lang.reflect.Type

/**
 * Deserializes a content block, picking the class of its "data" payload from the block type.
 */
class ContentBlockDeserializer : JsonDeserializer<ContentBlock> {
    /**
     * Used instead of the context, so both passes read dates in this pattern. No adapters are
     * registered on it, so parsing ContentBlock here does not call back into this deserializer.
     */
    private var gson: Gson = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()

    override fun deserialize(
        jsonElement: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext?,
    ): ContentBlock? {
        // Removing "data" changes the caller's tree and keeps the reflective parse below off the
        // payload. The result is null when the key is absent, and then data is never assigned.
        val element = jsonElement.asJsonObject.remove("data")
        val block = gson.fromJson(jsonElement.asJsonObject, ContentBlock::class.java)

        // A missing type, or a type name that matches no BlockType constant, drops the whole
        // block.
        if (block.type == null) return null

        try {
            element?.run {
                // A primitive is kept as text whatever the type, so 5 becomes "5". An explicit
                // JSON null is not primitive, so it reaches the else branch, where fromJson
                // returns null for it.
                block.data =
                    if (isJsonPrimitive) {
                        this.asString
                    } else {
                        val dataClass: Class<*> =
                            when (block.type) {
                                BlockType.ARTICLE ->
                                    ArticleBlockData::class.java
                                BlockType.VIDEO ->
                                    VideoBlockData::class.java
                                BlockType.GALLERY ->
                                    GalleryBlockData::class.java
                                BlockType.IMAGE ->
                                    ImageBlockData::class.java
                                BlockType.HIGHLIGHT ->
                                    HighlightBlockData::class.java
                                BlockType.AUDIO_BLOCK ->
                                    AudioBlockData::class.java
                                else ->
                                    String::class.java
                            }

                        gson.fromJson<Any>(this, dataClass)
                    }
            }
        } catch (e: RuntimeException) {
            // On IllegalArgumentException, or a payload that does not parse as its class (an
            // object under a type that falls back to String), the block is still returned, with
            // data left unset.
            if (e !is IllegalArgumentException && e !is JsonParseException) throw e
            println(e.message)
            FirebaseCrashlytics.getInstance().log("ContentBlock cannot be serialized")
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        return block
    }
}
