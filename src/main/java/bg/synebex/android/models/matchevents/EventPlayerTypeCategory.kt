/*
 * Gson maps the JSON strings start, sub and miss to these three player categories.
 */
package bg.synebex.android.models.matchevents

import com.google.gson.annotations.SerializedName

enum class EventPlayerTypeCategory {
    @SerializedName("start") START,
    @SerializedName("sub") SUB,
    @SerializedName("miss") MISS;
}
