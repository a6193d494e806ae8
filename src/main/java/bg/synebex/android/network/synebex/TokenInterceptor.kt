/*
 * Adds the token read from Preferences as the Authorization header on each request that lacks one.
 * A request with its own non-empty header, or a missing stored token, passes through unchanged.
 */
package bg.synebex.android.network.synebex

import android.content.Context

import bg.synebex.android.util.Preferences

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class TokenInterceptor(
        private val context: Context
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // This check runs first so that a caller-set Authorization header is never overwritten. An
        // empty header counts as absent.
        if (authHeaderExists(request)) return chain.proceed(request)

        val token: String? = Preferences.getSynebex2AuthToken(context)
        if (token.isNullOrEmpty()) return chain.proceed(request)

        return chain.proceed(request.newBuilder().header("Authorization", token).build())
    }

    fun authHeaderExists(request: Request): Boolean {
        return !request.header("Authorization").isNullOrEmpty()
    }
}
