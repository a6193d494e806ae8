package com.jalvavel.sdk.network.interceptors

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Reads "yyyy-MM-dd'T'HH:mm:ss'Z'" timestamps and "yyyy-MM-dd" dates, both as UTC.
 */
class DateDeserializer : JsonDeserializer<Date> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date {
        val text = json.asString
        // The full pattern goes first: parsing "yyyy-MM-dd" alone would accept a timestamp's prefix.
        for (pattern in PATTERNS) {
            val format = SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            try {
                return format.parse(text)!!
            } catch (e: ParseException) {
                // try the next pattern
            }
        }
        throw JsonParseException("Unparseable date: $text")
    }

    companion object {
        private val PATTERNS = listOf("yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd")
    }
}
