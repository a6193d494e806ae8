/*
 * Match status values, which Gson reads from and writes as the JSON string in each
 * @SerializedName.
 */
package bg.synebex.android.models.tournaments

import com.google.gson.annotations.SerializedName

enum class StatusCode {
    @SerializedName("not_started")
    NOT_STARTED,
    @SerializedName("finished")
    FINISHED,
    @SerializedName("1st_half")
    FIRST_HALF,
    @SerializedName("2nd_half")
    SECOND_HALF,
    @SerializedName("halftime")
    HALFTIME
}
