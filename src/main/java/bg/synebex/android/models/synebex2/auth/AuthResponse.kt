/*
 * Token reply that Gson reads from snake_case keys; expiresIn is kept as a String, not parsed.
 */
package bg.synebex.android.models.synebex2.auth

import com.google.gson.annotations.SerializedName

class AuthResponse(
    @SerializedName("token_type")
    val tokenType: String,
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("expires_in")
    val expiresIn: String
)
