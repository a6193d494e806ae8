package com.jalvavel.sdk.client.loyalty

import com.jalvavel.sdk.client.common.Response
import com.jalvavel.sdk.client.loyalty.models.ClientBadges
import com.jalvavel.sdk.client.loyalty.models.Leaderboard
import com.jalvavel.sdk.client.loyalty.models.LeaderboardTemplate
import com.jalvavel.sdk.client.loyalty.models.LoyaltyConfig
import com.jalvavel.sdk.client.loyalty.models.ProfileRank
import com.jalvavel.sdk.client.loyalty.models.ProfileStats
import com.jalvavel.sdk.client.loyalty.models.RankType

/**
 * Every method suspends, so call it from a coroutine. Optional parameters default to null.
 * getConfig alone returns its model bare; the rest wrap results in Response. For getUserRankings,
 * typeId must agree with rankType.
 */
public interface ILoyalty {
    /**
     * Get configuration of the service.
     * @return The [LoyaltyConfig] of the service.
     */
    public suspend fun getConfig(): LoyaltyConfig?

    /**
     * Get all templates for a particular client.
     * @param disableCache Disables server-side caching.
     * @return A list of [LeaderboardTemplate] objects.
     */
    public suspend fun getTemplates(
        disableCache: Boolean? = null,
    ): Response<List<LeaderboardTemplate>>

    /**
     * Get leaderboard data for a given template.
     * @param templateId ID of the template you are querying the data for.
     * @param limit The amount of items per page.
     * @param page
     * @param disableCache Disables server-side caching.
     * @return A list of [Leaderboard] objects.
     */
    public suspend fun getLeaderboardForTemplate(
        templateId: String,
        limit: Int? = null,
        page: Int? = null,
        disableCache: Boolean? = null,
    ): Response<List<Leaderboard>>

    /**
     * Get leaderboard data for a given game.
     * @param gameId ID of the game that is queried.
     * @param limit The amount of items per page.
     * @param page
     * @param disableCache Disables server-side caching.
     * @return A list of [Leaderboard] objects.
     */
    public suspend fun getLeaderboardForGame(
        gameId: String,
        limit: Int? = null,
        page: Int? = null,
        disableCache: Boolean? = null,
    ): Response<List<Leaderboard>>

    /**
     * Fetches the rankings for a particular user.
     * @param userId ID of the user that is queried.
     * @param rankType The type of ranking that should be returned.
     * @param typeId Either the team or country ID. Note: this needs to match the `rankType`.
     * @param limit The amount of items per page.
     * @param page
     * @param disableCache Disables server-side caching.
     * @return A list of [ProfileRank] objects.
     */
    public suspend fun getUserRankings(
        userId: String,
        rankType: RankType? = null,
        typeId: String? = null,
        limit: Int? = null,
        page: Int? = null,
        disableCache: Boolean? = null,
    ): Response<List<ProfileRank>>

    /**
     * Fetches the profile statistics for a particular user.
     * @param userId ID of the user that is queried.
     * @return A single [ProfileStats] object.
     */
    public suspend fun getUserStatistics(userId: String): Response<ProfileStats>

    /**
     * Takes no arguments, unlike the per-user calls above, and the badges come wrapped in Response
     * like the other results.
     */
    public suspend fun getClientBadges(): Response<ClientBadges>
}
