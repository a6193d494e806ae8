/*
 * Gson maps lowercase JSON values such as "team" to these constants. An unmatched value reads as
 * null, which Param.type allows.
 */
package bg.synebex.android.models.synebex2.menu

import com.google.gson.annotations.SerializedName

enum class ParamType {
    @SerializedName("category")
    CATEGORY,
    @SerializedName("team")
    TEAM,
    @SerializedName("country")
    COUNTRY,
    @SerializedName("tournament")
    TOURNAMENT,
    @SerializedName("competitions")
    COMPETITIONS
}
