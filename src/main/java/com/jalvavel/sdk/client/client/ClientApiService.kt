/*
 * Declares the Retrofit endpoints for a client's feature set and its loyalty configuration, each
 * keyed by the client id in the path.
 */
package com.jalvavel.sdk.client.client

import com.jalvavel.sdk.client.client.models.ClientFeatures
import com.jalvavel.sdk.client.loyalty.models.LoyaltyConfig
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface ClientApiService {
    /**
     * The SDK envelope is written fully qualified because the imported Response name already
     * refers to Retrofit's HTTP wrapper.
     */
    @GET("clients/{clientId}/features")
    suspend fun getClientFeatures(
        @Path("clientId") clientId: String
    ): Response<com.jalvavel.sdk.client.common.Response<ClientFeatures>>

    @GET("clients/{clientId}/features/loyalty")
    suspend fun getClientFeaturesLoyalty(
        @Path("clientId") clientId: String
    ): Response<com.jalvavel.sdk.client.common.Response<LoyaltyConfig>>
}
