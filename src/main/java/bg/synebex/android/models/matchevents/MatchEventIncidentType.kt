/*
 * Lists the kinds of match incident, mapping each snake_case JSON name to a constant.
 */
package bg.synebex.android.models.matchevents

import com.google.gson.annotations.SerializedName

/**
 * Gson yields null for a name not listed here, which MatchEventIncident.type accepts as nullable.
 */
enum class MatchEventIncidentType {
    @SerializedName("goal")
    GOAL,

    @SerializedName("own_goal")
    OWN_GOAL,

    @SerializedName("penalty_goal")
    PENALTY_GOAL,

    @SerializedName("yellow_card")
    YELLOW_CARD,

    @SerializedName("red_card")
    RED_CARD,

    @SerializedName("yellow_card_red")
    YELLOW_CARD_RED,

    @SerializedName("substitution")
    SUBSTITUTION,

    @SerializedName("assist")
    ASSIST
}
