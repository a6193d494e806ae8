/*
 * Sort orders for comments; Gson reads and writes each constant under its lowercase SerializedName
 * rather than its Kotlin name.
 */
package bg.synebex.android.models.synebex2.comments

import com.google.gson.annotations.SerializedName

/**
 * Available values: "newest", "oldest", "liked", "unliked"
 */
enum class CommentsSort {
    @SerializedName("newest")
    NEWEST,

    @SerializedName("oldest")
    OLDEST,

    @SerializedName("liked")
    LIKED,

    @SerializedName("unliked")
    UNLIKED
}
