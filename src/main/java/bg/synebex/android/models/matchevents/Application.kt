/*
 * Gson maps the lowercase JSON strings mobile, desktop and default to these three application
 * kinds.
 */
package bg.synebex.android.models.matchevents

import com.google.gson.annotations.SerializedName

enum class Application {
    @SerializedName("mobile") MOBILE,
    @SerializedName("desktop") DESKTOP,
    @SerializedName("default") DEFAULT;
}
