/*
 * Parses an interest JSON object in two steps. First the model object is removed and the rest
 * becomes a FullInterest. Then the model is parsed as a Competition, Player or Team, chosen by the
 * interest's type.
 */
package com.jalvavel.sdk.network

import com.jalvavel.sdk.client.football.models.Competition
import com.jalvavel.sdk.client.football.models.Player
import com.jalvavel.sdk.client.football.models.Team
import com.jalvavel.sdk.client.profile.models.FullInterest
import com.jalvavel.sdk.client.profile.models.Type
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type as ReflectType

class FullInterestDeserializer : JsonDeserializer<FullInterest> {
    /**
     * Own Gson with no FullInterest adapter, so parsing here does not recurse. Date fields in the
     * model are read as yyyy-MM-dd.
     */
    var gson: Gson = GsonBuilder()
        .setDateFormat("yyyy-MM-dd")
        .setFieldNamingPolicy(
            FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES
        )
        .create()

    override fun deserialize(
        json: JsonElement,
        typeOfT: ReflectType,
        context: JsonDeserializationContext?
    ): FullInterest {
        // The model is detached first and parsed separately once the interest type is known
        val model = json.asJsonObject.remove("model")
        // The removal also changes the caller's JsonElement, which no longer holds model
        // afterwards.
        val interest = gson.fromJson(json.asJsonObject, FullInterest::class.java)

        try {
            val modelClass : Class<*>? = when(interest.type) {
                Type.COMPETITION -> Competition::class.java
                Type.PLAYER -> Player::class.java
                Type.TEAM -> Team::class.java
                else -> null
            }

            // An absent model key makes fromJson return null for model. An unlisted type leaves
            // model as the first pass set it.
            if (modelClass != null) interest.model = gson.fromJson(model, modelClass)
        } catch (e: java.lang.IllegalArgumentException) {
            e.printStackTrace()
            println(e.message)
        }
        return interest
    }
}
