/*
 * Lists player positions; Gson maps lowercase strings such as "keeper" to these constants and
 * writes them back the same way.
 */
package com.jalvavel.sdk.client.football.models

import com.google.gson.annotations.SerializedName

enum class Position {
    @SerializedName("defender")
    DEFENDER,
    @SerializedName("forward")
    FORWARD,
    @SerializedName("midfielder")
    MIDFIELDER,
    @SerializedName("keeper")
    KEEPER,
}
