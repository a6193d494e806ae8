/*
 * The sports an interest can come from, as Gson reads and writes them.
 */
package com.jalvavel.sdk.client.profile.models

import com.google.gson.annotations.SerializedName

enum class InterestSource {
    /**
     * Only FOOTBALL has a serialized name, so Gson uses "football" for it and the constant name,
     * such as SPORT, for every other value.
     */
    @SerializedName("football")
    FOOTBALL,
    SPORT,
    CRICKET,
    FIELD_HOCKEY,
    TENNIS,
    VOLLEYBALL,
    TABLE_TENNIS,
    BASKETBALL,
    BASEBALL,
    RUGBY,
    GOLF,
    ATHLETICS,
    FORMULA_1,
    BOXING,
    ICE_HOCKEY,
    AMERICAN_FOOTBALL,
    MMA,
    MOTOGP,
    BADMINTON,
    CYCLING,
    SNOOKER,
    GYMNASTICS,
    HANDBALL,
    WRESTLING,
    HORSE_RACING,
    WEIGHT_LIFTING,
    CHESS,
    SQUASH,
    BIATHLON,
    WINTER_SPORTS,
    MARTIAL_ARTS,
    WATER_SPORTS,
    SHOOTING,
    RALLY,
    RHYTHMIC_GYMNASTICS
}
