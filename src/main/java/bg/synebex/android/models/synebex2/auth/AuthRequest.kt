/*
 * Holds client credentials sent as a token request body; Gson writes three fields under snake_case
 * keys and scope under its own name.
 */
package bg.synebex.android.models.synebex2.auth

import com.google.gson.annotations.SerializedName

class AuthRequest(
    @SerializedName("client_id")
    val clientId: String,

    @SerializedName("grant_type")
    val grantType: String,

    @SerializedName("client_secret")
    val clientSecret: String,

    val scope: String
)
