/*
 * Declares the Retrofit GET on the football path that fetches ID maps; each resource filter is one
 * optional string query, and Retrofit leaves a null value out of the URL.
 */
package com.jalvavel.sdk.client.mappings

import com.jalvavel.sdk.client.mappings.models.IdsMap
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

internal interface IDMappingApiService {
    @GET("football")
    suspend fun getMappedIds(
        @Query("competitions") competitions: String?,
        @Query("countries") countries: String?,
        @Query("input_provider") inputProvider: String?,
        @Query("matches") matches: String?,
        @Query("players") players: String?,
        @Query("teams") teams: String?,
    ): Response<com.jalvavel.sdk.client.common.Response<List<IdsMap>>>
}
