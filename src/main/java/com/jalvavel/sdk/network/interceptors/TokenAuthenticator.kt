/*
 * Answers an authentication challenge by fetching a fresh token through TokenHolder and retrying
 * the request with a Bearer header. It gives up by returning null when the refresh yields no token
 * or the previous attempt was already rejected with 401.
 */
package com.jalvavel.sdk.network.interceptors

import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

internal class TokenAuthenticator(private val tokenHolder: TokenHolder) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        if (response.priorResponse?.code == 401) return null
        // runBlocking holds the OkHttp thread until the suspend refresh finishes.
        val newToken = runBlocking {
            tokenHolder.refreshToken()
        }
        newToken?.let {
            return response.request.newBuilder().header("Authorization", "Bearer $it").build()
        } ?: return null
    }
}
