/*
 * Event status values that Gson maps by @SerializedName, plus a parse helper that maps the same
 * strings by hand, so both lists must stay in step.
 */
package bg.synebex.android.models.tournaments

import com.google.gson.annotations.SerializedName

enum class StatusType {
    @SerializedName("finished")
    FINISHED,
    @SerializedName("inprogress")
    IN_PROGRESS,
    @SerializedName("notstarted")
    NOT_STARTED,
    @SerializedName("interrupted")
    INTERRUPTED,
    @SerializedName("cancelled")
    CANCELLED;

    companion object {

        /**
         * Matching is exact and case-sensitive, so "Finished" or "in_progress" gives null.
         */
        fun parse(name: String?): StatusType? {
            if (name == null)
                return null
            return when (name) {
                "finished" -> FINISHED
                "inprogress" -> IN_PROGRESS
                "notstarted" -> NOT_STARTED
                "interrupted" -> INTERRUPTED
                "cancelled" -> CANCELLED
                else -> {
                    // An unknown string returns null instead of throwing, unlike valueOf.
                    null
                }
            }
        }
    }
}
