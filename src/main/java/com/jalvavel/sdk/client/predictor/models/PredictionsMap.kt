/*
 * Holds one value per market key; each SerializedName equals its property name, so Gson reads and
 * writes exactly these JSON keys. Fixed markets hold typed data objects, CORNERS_MATCH and
 * CORRECT_SCORE map string keys to integers, and player markets map string keys to YesNoData.
 */
package com.jalvavel.sdk.client.predictor.models

import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields by reflection, so a key absent from the JSON can leave a property declared
 * non-null holding null.
 */
data class PredictionsMap(
    @SerializedName("FT_1X2")
    var FT_1X2: OneXTwoData,
    @SerializedName("HT_1X2")
    var HT_1X2: OneXTwoData,
    @SerializedName("BOTH_TEAMS_SCORE")
    val BOTH_TEAMS_SCORE: YesNoData,
    @SerializedName("OVER_GOALS")
    val OVER_GOALS: OverGoalsData,
    @SerializedName("OVER_CORNERS")
    val OVER_CORNERS: OverCornerData,
    @SerializedName("DOUBLE_CHANCE")
    val DOUBLE_CHANCE: DoubleChanceData,
    @SerializedName("HT_FT")
    val HT_FT: HalfTimeFullTimeData,
    @SerializedName("RED_CARD_MATCH")
    val RED_CARD_MATCH: YesNoData,
    @SerializedName("PENALTY_MATCH")
    val PENALTY_MATCH: YesNoData,
    @SerializedName("CORNERS_MATCH")
    val CORNERS_MATCH: Map<String, Int>,
    @SerializedName("CORRECT_SCORE")
    val CORRECT_SCORE: Map<String, Int>,
    @SerializedName("PLAYER_SCORE")
    val PLAYER_SCORE: Map<String, YesNoData>,
    @SerializedName("PLAYER_RED_CARD")
    val PLAYER_RED_CARD: Map<String, YesNoData>,
    @SerializedName("PLAYER_YELLOW_CARD")
    val PLAYER_YELLOW_CARD: Map<String, YesNoData>,
    @SerializedName("PLAYER_SCORE_FIRST_GOAL")
    val PLAYER_SCORE_FIRST_GOAL: Map<String, YesNoData>,
    @SerializedName("PLAYER_SCORE_HATTRICK")
    val PLAYER_SCORE_HATTRICK: Map<String, YesNoData>,
    @SerializedName("PLAYER_SCORE_TWICE")
    val PLAYER_SCORE_TWICE: Map<String, YesNoData>
)
