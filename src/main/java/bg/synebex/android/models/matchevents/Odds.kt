/*
 * Gson maps the JSON keys 1, x and 2 to the three outcome odds.
 */
package bg.synebex.android.models.matchevents

import com.google.gson.annotations.SerializedName

data class Odds(
    @SerializedName("1") val odd1: Odd?,
    @SerializedName("x") val oddX: Odd?,
    @SerializedName("2") val odd2: Odd?
) {
    /**
     * False if any outcome is missing.
     */
    fun hasData(): Boolean {
        return (odd1 != null && oddX != null && odd2 != null)
    }
}
