/*
 * Declares the Retrofit endpoints for loyalty data: leaderboard templates, leaderboards by
 * template or game, user rankings, own and per-user statistics, and badges. Each annotated call
 * returns Retrofit's Response around the SDK's common Response envelope, so a caller checks the
 * HTTP result first and then reads the envelope. Paths have no leading slash and resolve against
 * the Retrofit base URL.
 */
package com.jalvavel.sdk.client.loyalty

import com.jalvavel.sdk.client.loyalty.models.ClientBadges
import com.jalvavel.sdk.client.loyalty.models.Leaderboard
import com.jalvavel.sdk.client.loyalty.models.LeaderboardTemplate
import com.jalvavel.sdk.client.loyalty.models.ProfileRank
import com.jalvavel.sdk.client.loyalty.models.ProfileStats
import com.jalvavel.sdk.client.loyalty.models.RankType

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

internal interface LoyaltyApiService {
    suspend fun getConfig()

    /**
     * Retrofit leaves out a null query parameter, so a null disableCache sends no disable_cache
     * flag at all.
     */
    @GET("leaderboard/templates")
    suspend fun getTemplates(
        @Query("disable_cache") disableCache: Boolean?,
    ): Response<com.jalvavel.sdk.client.common.Response<List<LeaderboardTemplate>>>

    /**
     * templateId fills the path segment and is URL-encoded, so an ID containing a slash stays one
     * segment.
     */
    @GET("leaderboard/{templateId}")
    suspend fun getLeaderboardForTemplate(
        @Path("templateId") templateId: String,
        @Query("limit") limit: Int?,
        @Query("page") page: Int?,
        @Query("disable_cache") disableCache: Boolean?,
    ): Response<com.jalvavel.sdk.client.common.Response<List<Leaderboard>>>

    @GET("leaderboard/games/{gameId}")
    suspend fun getLeaderboardForGame(
        @Path("gameId") gameId: String,
        @Query("limit") limit: Int?,
        @Query("page") page: Int?,
        @Query("disable_cache") disableCache: Boolean?,
    ): Response<com.jalvavel.sdk.client.common.Response<List<Leaderboard>>>

    /**
     * typeId goes out under the plural type_ids key, and nothing here checks that it matches
     * rankType.
     */
    @GET("leaderboard/users/{userId}/rankings")
    suspend fun getUserRankings(
        @Path("userId") userId: String,
        @Query("rank_type") rankType: RankType?,
        @Query("type_ids") typeId: String?,
        @Query("limit") limit: Int?,
        @Query("page") page: Int?,
        @Query("disable_cache") disableCache: Boolean?,
    ): Response<com.jalvavel.sdk.client.common.Response<List<ProfileRank>>>

    /**
     * The token is sent verbatim as the Authorization header value, so any scheme prefix must
     * already be in it.
     */
    @GET("statistics")
    suspend fun getOwnStatistics(
        @Header("Authorization") token: String,
    ): Response<com.jalvavel.sdk.client.common.Response<ProfileStats>>

    @GET("users/{userId}/statistics")
    suspend fun getUserStatistics(
        @Path("userId") userId: String,
    ): Response<com.jalvavel.sdk.client.common.Response<ProfileStats>>

    @GET("badges/{userId}")
    suspend fun getClientBadges(
        @Path("userId") userId: String,
    ): Response<com.jalvavel.sdk.client.common.Response<ClientBadges>>
}
