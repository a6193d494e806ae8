/*
 * Holds a sport name and a match id read from the JSON key match_id, defaulting to 0.
 */
package bg.synebex.android.models.synebex2

import com.google.gson.annotations.SerializedName

open class SportData {
    @SerializedName("match_id")
    var matchId = 0

    lateinit var sport: String
}
