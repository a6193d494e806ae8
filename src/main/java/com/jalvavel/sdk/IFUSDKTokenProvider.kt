/*
 * Caller-supplied token source, handed to TokenHolder through FUSDKConfig.authProvider.
 */
package com.jalvavel.sdk

interface IFUSDKTokenProvider {
    suspend fun getToken(): String
}
