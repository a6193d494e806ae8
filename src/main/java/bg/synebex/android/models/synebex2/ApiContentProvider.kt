/*
 * Content provider kinds, each mapped by Gson to a hyphenated serialized name.
 */
package bg.synebex.android.models.synebex2

import com.google.gson.annotations.SerializedName

enum class ApiContentProvider {
    @SerializedName("football-api")
    FOOTBALL_API,

    @SerializedName("basketball-api")
    BASKETBALL_API,

    @SerializedName("tennis-api")
    TENNIS_API,
}
