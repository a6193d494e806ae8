package com.jalvavel.sdk.network.interceptors

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the holder's current token as "Authorization: Bearer <token>" on every request.
 */
internal class AuthInterceptor(private val tokenHolder: TokenHolder) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder().header("Authorization", "Bearer ${tokenHolder.token}").build()
        return chain.proceed(request)
    }
}
