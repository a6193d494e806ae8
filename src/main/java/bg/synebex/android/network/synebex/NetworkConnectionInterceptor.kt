/*
 * Fails each request early with NoConnectivityException, an IOException, when no network is
 * available. Otherwise it passes on an unchanged rebuilt copy of the request.
 */
package bg.synebex.android.network.synebex

import android.content.Context

import com.gemius.sdk.internal.utils.Utils

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class NetworkConnectionInterceptor(
        private val mContext: Context
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        if (!Utils.isNetworkAvailable(mContext)) {
            throw NoConnectivityException()
        } else {
            return chain.proceed(chain.request().newBuilder().build())
        }
    }

}
