/*
 * Adds the API key, client id and any extra query pairs to the URL of each outgoing request before
 * passing it down the OkHttp chain.
 */
package com.jalvavel.sdk.network.interceptors

import okhttp3.Interceptor
import okhttp3.Response

class BaseParamsInterceptor(
    private val apiKey: String,
    private val clientId: String,
    private val additionalQueryParams: List<Pair<String, String>>
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val url =
            originalRequest
                .url
                .newBuilder()
                .addQueryParameter("key", apiKey)
                .addQueryParameter("client_id", clientId)
                .apply {
                    // These pairs go after key and client_id, in list order. addQueryParameter
                    // appends, so a name that is already present gets a second value rather than
                    // being replaced.
                    additionalQueryParams.forEach { addQueryParameter(it.first, it.second) }
                }.build()
        val request = originalRequest.newBuilder().url(url).build()
        return chain.proceed(request)
    }
}
