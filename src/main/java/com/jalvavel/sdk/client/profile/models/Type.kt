/*
 * Three categories whose lowercase JSON names Gson maps through the SerializedName annotations.
 */
package com.jalvavel.sdk.client.profile.models

import com.google.gson.annotations.SerializedName

enum class Type {
    @SerializedName("competition")
    COMPETITION,

    @SerializedName("player")
    PLAYER,

    @SerializedName("team")
    TEAM,
}
