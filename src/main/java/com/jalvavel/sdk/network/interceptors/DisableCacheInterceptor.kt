/*
 * Reads a disable_cache flag from the request URL and strips it. When the flag parsed as true, it
 * puts back the current time in milliseconds under the same name. Any other value, or no flag at
 * all, sends the URL without the parameter.
 */
package com.jalvavel.sdk.network.interceptors

import okhttp3.Interceptor
import okhttp3.Response
import java.util.Date

internal class DisableCacheInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        // toBoolean gives true only for "true", ignoring case. A missing parameter gives null,
        // which the check below treats like false.
        val disableCache = originalRequest.url.queryParameter(DISABLE_CACHE)?.toBoolean()
        val url =
            originalRequest
                .url
                .newBuilder()
                .removeAllQueryParameters(DISABLE_CACHE)
        // A timestamp value makes every request URL unique, bypassing caches
        if (disableCache == true) {
            url.addQueryParameter(DISABLE_CACHE, Date().time.toString())
        }

        val request =
            originalRequest
                .newBuilder()
                .url(url.build())
                .build()

        return chain.proceed(request)
    }

    companion object {
        private const val DISABLE_CACHE = "disable_cache"
    }
}
