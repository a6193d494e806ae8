/*
 * Turns a fixture JSON object into a Fixture, then parses the same object a second time into a
 * market-specific PredictionFixture subclass and attaches it to that Fixture. The subclass is
 * picked from the market value read in the first pass. Both passes use the deserializer's own
 * Gson, which maps snake_case JSON keys to camelCase fields and has none of the adapters
 * registered on the Retrofit Gson. If the second pass throws IllegalArgumentException, the error
 * is printed and the base Fixture is still returned.
 */
package com.jalvavel.sdk.network

import com.jalvavel.sdk.client.predictor.models.BothTeamsScore
import com.jalvavel.sdk.client.predictor.models.CornersMatch
import com.jalvavel.sdk.client.predictor.models.CorrectScore
import com.jalvavel.sdk.client.predictor.models.CorrectScoreAdv
import com.jalvavel.sdk.client.predictor.models.CorrectScoreHT
import com.jalvavel.sdk.client.predictor.models.DoubleChance
import com.jalvavel.sdk.client.predictor.models.Fixture
import com.jalvavel.sdk.client.predictor.models.FullTime1X2
import com.jalvavel.sdk.client.predictor.models.HalfTime1X2
import com.jalvavel.sdk.client.predictor.models.HalfTimeFullTime
import com.jalvavel.sdk.client.predictor.models.Market
import com.jalvavel.sdk.client.predictor.models.OverCorners_10_5
import com.jalvavel.sdk.client.predictor.models.OverCorners_11_5
import com.jalvavel.sdk.client.predictor.models.OverCorners_12_5
import com.jalvavel.sdk.client.predictor.models.OverCorners_13_5
import com.jalvavel.sdk.client.predictor.models.OverCorners_6_5
import com.jalvavel.sdk.client.predictor.models.OverCorners_7_5
import com.jalvavel.sdk.client.predictor.models.OverCorners_8_5
import com.jalvavel.sdk.client.predictor.models.OverCorners_9_5
import com.jalvavel.sdk.client.predictor.models.OverGoals_0_5
import com.jalvavel.sdk.client.predictor.models.OverGoals_1_5
import com.jalvavel.sdk.client.predictor.models.OverGoals_2_5
import com.jalvavel.sdk.client.predictor.models.OverGoals_3_5
import com.jalvavel.sdk.client.predictor.models.OverGoals_4_5
import com.jalvavel.sdk.client.predictor.models.OverGoals_5_5
import com.jalvavel.sdk.client.predictor.models.OverGoals_6_5
import com.jalvavel.sdk.client.predictor.models.PenaltyMatch
import com.jalvavel.sdk.client.predictor.models.PlayerRedCard
import com.jalvavel.sdk.client.predictor.models.PlayerScore
import com.jalvavel.sdk.client.predictor.models.PlayerScoreFirstGoal
import com.jalvavel.sdk.client.predictor.models.PlayerScoreHattrick
import com.jalvavel.sdk.client.predictor.models.PlayerScoreTwice
import com.jalvavel.sdk.client.predictor.models.PlayerYellowCard
import com.jalvavel.sdk.client.predictor.models.PredictionFixture
import com.jalvavel.sdk.client.predictor.models.RedCardMatch
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class FixtureDeserializer : JsonDeserializer<Fixture> {
    /**
     * Separate Gson without this deserializer registered, because parsing Fixture through a Gson
     * that has it would call back into deserialize without end. Dates inside the fixture are read
     * with this instance's default date handling, not DateDeserializer. Because it is a public var
     * it can be replaced, and the new instance must keep the snake_case naming for the keys to
     * match.
     */
    var gson: Gson = GsonBuilder().setFieldNamingPolicy(
        FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES
    ).create()

    /**
     * typeOfT and context are not used, and both passes go through the gson field. json must be a
     * JSON object: asJsonObject throws IllegalStateException otherwise, and that happens outside
     * the try.
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext?
    ): Fixture {
        // The first pass fills the common fields, including market. A missing market stays null
        // and falls to the else branch below.
        val fixture = gson.fromJson(json.asJsonObject, Fixture::class.java)
        try {
            // Lists 32 Market values, each with its own model class. Any other market, or null,
            // gives no class.
            val fixtureClass : Class<*>? = when(fixture.market) {
                Market.FT_1X2 -> FullTime1X2::class.java
                Market.HT_1X2 -> HalfTime1X2::class.java
                Market.HT_FT -> HalfTimeFullTime::class.java
                Market.CORRECT_SCORE -> CorrectScore::class.java
                Market.CORRECT_SCORE_HT -> CorrectScoreHT::class.java
                Market.CORRECT_SCORE_ADVANCED -> CorrectScoreAdv::class.java
                Market.BOTH_TEAMS_SCORE -> BothTeamsScore::class.java
                Market.DOUBLE_CHANCE -> DoubleChance::class.java
                Market.OVER_GOALS_0_5 -> OverGoals_0_5::class.java
                Market.OVER_GOALS_1_5 -> OverGoals_1_5::class.java
                Market.OVER_GOALS_2_5 -> OverGoals_2_5::class.java
                Market.OVER_GOALS_3_5 -> OverGoals_3_5::class.java
                Market.OVER_GOALS_4_5 -> OverGoals_4_5::class.java
                Market.OVER_GOALS_5_5 -> OverGoals_5_5::class.java
                Market.OVER_GOALS_6_5 -> OverGoals_6_5::class.java
                Market.OVER_CORNERS_6_5 -> OverCorners_6_5::class.java
                Market.OVER_CORNERS_7_5 -> OverCorners_7_5::class.java
                Market.OVER_CORNERS_8_5 -> OverCorners_8_5::class.java
                Market.OVER_CORNERS_9_5 -> OverCorners_9_5::class.java
                Market.OVER_CORNERS_10_5 -> OverCorners_10_5::class.java
                Market.OVER_CORNERS_11_5 -> OverCorners_11_5::class.java
                Market.OVER_CORNERS_12_5 -> OverCorners_12_5::class.java
                Market.OVER_CORNERS_13_5 -> OverCorners_13_5::class.java
                Market.PENALTY_MATCH -> PenaltyMatch::class.java
                Market.PLAYER_YELLOW_CARD -> PlayerYellowCard::class.java
                Market.PLAYER_RED_CARD -> PlayerRedCard::class.java
                Market.PLAYER_SCORE_FIRST_GOAL -> PlayerScoreFirstGoal::class.java
                Market.PLAYER_SCORE -> PlayerScore::class.java
                Market.PLAYER_SCORE_TWICE -> PlayerScoreTwice::class.java
                Market.PLAYER_SCORE_HATTRICK -> PlayerScoreHattrick::class.java
                Market.RED_CARD_MATCH -> RedCardMatch::class.java
                Market.CORNERS_MATCH -> CornersMatch::class.java
                else -> null
            }

            // With no class for the market, internalPredictionFixture is not assigned here.
            if (fixtureClass != null) {
                // Reads the whole object again into the subclass, so market-specific keys that sit
                // beside the common ones are read there. The cast throws ClassCastException if a
                // listed class is not a PredictionFixture, and the catch below does not handle
                // that.
                fixture.internalPredictionFixture = gson.fromJson(json.asJsonObject, fixtureClass) as PredictionFixture
            }

        } catch (e: java.lang.IllegalArgumentException) {
            // Only IllegalArgumentException is caught. Its stack trace goes to stderr and its
            // message to stdout.
            e.printStackTrace()
            println(e.message)
        }
        // Returned even when the second pass failed, in which case the fixture has no
        // market-specific model attached by this call.
        return fixture
    }
}
