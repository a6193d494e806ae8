/*
 * Lists every prediction market the client can name, and can tell which markets are about a single
 * player rather than the whole match.
 */
package com.jalvavel.sdk.client.predictor.models

enum class Market {
    FT_1X2,
    HT_1X2,
    HT_FT,
    CORRECT_SCORE,
    CORRECT_SCORE_HT,
    CORRECT_SCORE_ADVANCED,
    BOTH_TEAMS_SCORE,
    DOUBLE_CHANCE,
    OVER_GOALS_0_5,
    OVER_GOALS_1_5,
    OVER_GOALS_2_5,
    OVER_GOALS_3_5,
    OVER_GOALS_4_5,
    OVER_GOALS_5_5,
    OVER_GOALS_6_5,
    OVER_CORNERS_6_5,
    OVER_CORNERS_7_5,
    OVER_CORNERS_8_5,
    OVER_CORNERS_9_5,
    OVER_CORNERS_10_5,
    OVER_CORNERS_11_5,
    OVER_CORNERS_12_5,
    OVER_CORNERS_13_5,
    PENALTY_MATCH,
    PLAYER_YELLOW_CARD,
    PLAYER_RED_CARD,
    PLAYER_SCORE_FIRST_GOAL,
    PLAYER_SCORE,
    PLAYER_SCORE_TWICE,
    PLAYER_SCORE_HATTRICK,
    RED_CARD_MATCH,
    CORNERS_MATCH,

    /**
     * This semicolon ends the constant list; without it the function below could not be declared.
     */
    ;

    /**
     * Returns true only for the six PLAYER_ markets and false for the rest, so PENALTY_MATCH gives
     * false. The array is rebuilt on every call, and any new player market must be added to it.
     */
    fun isPlayerMarket(): Boolean {
        return arrayOf(
            PLAYER_SCORE,
            PLAYER_RED_CARD,
            PLAYER_YELLOW_CARD,
            PLAYER_SCORE_FIRST_GOAL,
            PLAYER_SCORE_HATTRICK,
            PLAYER_SCORE_TWICE
        ).contains(this)
    }

}
