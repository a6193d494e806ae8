/*
 * Parses the red line header response in one of three ways. An array means there is no header, and
 * an object is parsed by a plain private Gson. Any other element, such as a primitive, yields
 * null.
 */
package bg.synebex.android.network.synebex

import bg.synebex.android.models.synebex2.RedLineHeader

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

/**
 * Deserializes the red line header; an array payload means there is no header.
 */
class RedLineHeaderDeserializer : JsonDeserializer<RedLineHeader> {
    private var gson: Gson = GsonBuilder().create()

    override fun deserialize(
        jsonElement: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext?
    ): RedLineHeader? {

        try {
            if (jsonElement.isJsonArray) return null
            if (jsonElement.isJsonObject) return gson.fromJson(jsonElement, RedLineHeader::class.java)

        } catch (e: IllegalArgumentException) {
            println(e.message)
            FirebaseCrashlytics.getInstance().log("RedLineHeader cannot be serialized")
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        return null
    }
}
