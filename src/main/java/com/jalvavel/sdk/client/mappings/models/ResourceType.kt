/*
 * Lists the resource kinds that IDs can be mapped for; Gson reads and writes each one under its
 * lowercase serialized name.
 */
package com.jalvavel.sdk.client.mappings.models

import com.google.gson.annotations.SerializedName

enum class ResourceType {
    @SerializedName("team")
    TEAM,
    @SerializedName("player")
    PLAYER,
    @SerializedName("country")
    COUNTRY,
    @SerializedName("match")
    MATCH,
    @SerializedName("competition")
    COMPETITION,
}
