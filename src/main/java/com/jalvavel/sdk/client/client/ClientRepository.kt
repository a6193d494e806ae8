/*
 * Singleton repository that implements IClient over ClientApiService, taking each request's client
 * id from the inherited config rather than from the caller.
 */
package com.jalvavel.sdk.client.client

import com.jalvavel.sdk.client.ARepository
import com.jalvavel.sdk.client.SubdomainName
import com.jalvavel.sdk.client.client.models.ClientFeatures
import com.jalvavel.sdk.client.common.Response
import com.jalvavel.sdk.client.loyalty.models.LoyaltyConfig
import kotlin.reflect.KClass

object ClientRepository : ARepository<ClientApiService>(), IClient {

    override val apiServiceClass: KClass<ClientApiService>
        get() = ClientApiService::class

    override val subdomainName: SubdomainName
        get() = SubdomainName.CLIENT

    /**
     * Retrofit's body() gives null for unsuccessful HTTP statuses, so error responses reach
     * callers as null instead of an exception.
     */
    override suspend fun getClientFeatures(): Response<ClientFeatures>? = apiService.getClientFeatures(
        clientId = config.clientId
    ).body()

    override suspend fun getClientFeaturesLoyalty(): Response<LoyaltyConfig>? = apiService.getClientFeaturesLoyalty(
        clientId = config.clientId
    ).body()
}
