/*
 * Pairs a provider with its 1x2 odds, which Gson reads from key 1x2.
 */
package bg.synebex.android.models.matchevents

import com.google.gson.annotations.SerializedName

data class PregameOdds(
    val oddProvider: OddsProvider?,
    @SerializedName("1x2") val odds: Odds?
)
