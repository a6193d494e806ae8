/*
 * Pairs an integer id with a nullable logo URL, which Gson reads from the JSON key logo_url.
 */
package bg.synebex.android.models.livescore

import com.google.gson.annotations.SerializedName

data class TVChannel(
    val id: Int,
	@SerializedName("logo_url")
    val logoUrl: String?,
)
