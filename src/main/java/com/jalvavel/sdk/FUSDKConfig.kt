/*
 * Immutable settings passed to FansUnitedSDK.init; apiKey, clientId and authProvider have no
 * defaults, so callers must supply them.
 */
package com.jalvavel.sdk

import com.jalvavel.sdk.client.common.IDSchema

data class FUSDKConfig (
    val apiKey: String,
    val clientId: String,
    val lang: String = "en",
    val idSchema: IDSchema = IDSchema.NATIVE,
    val environment: String = "prod",
    val authProvider: IFUSDKTokenProvider,
    val disabledIdsCaching: Boolean = false)
