/*
 * Contract for client-level lookups; the nullable results let an implementation return nothing
 * when no parsed body is available.
 */
package com.jalvavel.sdk.client.client

import com.jalvavel.sdk.client.client.models.ClientFeatures
import com.jalvavel.sdk.client.common.Response
import com.jalvavel.sdk.client.loyalty.models.LoyaltyConfig

interface IClient {

    /**
     * Get client features
     */
    suspend fun getClientFeatures(): Response<ClientFeatures>?

    /**
     * Get client loyalty features
     */
    suspend fun getClientFeaturesLoyalty(): Response<LoyaltyConfig>?
}
