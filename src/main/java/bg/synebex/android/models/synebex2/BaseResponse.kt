/*
 * Gson response wrapper; success means no meta error and code 200.
 */
package bg.synebex.android.models.synebex2

import com.google.gson.annotations.SerializedName

data class BaseResponse<R> (
    @SerializedName("items")
    var data: R,
    val meta: Meta
) {
    fun isSuccessful() = !meta.error && meta.code == 200
}
