/*
 * Keeps the latest token from the provider. refreshToken overwrites it, even with null.
 */
package com.jalvavel.sdk.network.interceptors

import com.jalvavel.sdk.IFUSDKTokenProvider

class TokenHolder(
    private val tokenProvider: IFUSDKTokenProvider,
) {
    var token: String? = null
        private set

    suspend fun refreshToken(): String? {
        token = tokenProvider.getToken()
        return token
    }
}
