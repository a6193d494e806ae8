/*
 * Shared fields for resources tied to a football API provider; reading a lateinit field before it
 * is set throws an exception.
 */
package bg.synebex.android.models.synebex2

import com.google.gson.annotations.SerializedName

abstract class FootballAPIResource{
    lateinit var name: String
    @SerializedName("provider_id")
    var providerResourceId: String? = null
    lateinit var provider: ApiContentProvider
    @SerializedName("url_image")
    var urlImage: String? = null
        private set
    lateinit var type: String
}
