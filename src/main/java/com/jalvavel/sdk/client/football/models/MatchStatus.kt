/*
 * Lists the three match states, mapped by Gson to lowercase JSON strings.
 */
package com.jalvavel.sdk.client.football.models

import com.google.gson.annotations.SerializedName

enum class MatchStatus() {
    @SerializedName("live")
    LIVE,

    @SerializedName("upcoming")
    UPCOMING,

    @SerializedName("finished")
    FINISHED
}
