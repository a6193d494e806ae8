/*
 * Serves loyalty data as a singleton. Most methods wrap one LoyaltyApiService call in process and
 * return its Response unchanged, passing ids, limit, page and cache flags straight through. The
 * config instead comes from ClientRepository's loyalty features, and badges are asked for by the
 * id from ProfileRepository.getOwn(). User statistics need two more FootballRepository lookups,
 * which attach competition and team models to the success-rate maps before the response is
 * returned.
 */
package com.jalvavel.sdk.client.loyalty

import com.jalvavel.sdk.client.ARepository
import com.jalvavel.sdk.client.SubdomainName
import com.jalvavel.sdk.client.client.ClientRepository
import com.jalvavel.sdk.client.common.Response
import com.jalvavel.sdk.client.football.FootballRepository
import com.jalvavel.sdk.client.loyalty.models.ClientBadges
import com.jalvavel.sdk.client.loyalty.models.Leaderboard
import com.jalvavel.sdk.client.loyalty.models.LeaderboardTemplate
import com.jalvavel.sdk.client.loyalty.models.LoyaltyConfig
import com.jalvavel.sdk.client.loyalty.models.ProfileRank
import com.jalvavel.sdk.client.loyalty.models.ProfileStats
import com.jalvavel.sdk.client.loyalty.models.RankType
import com.jalvavel.sdk.client.profile.ProfileRepository

internal object LoyaltyRepository : ARepository<LoyaltyApiService>(), ILoyalty {

    override val apiServiceClass = LoyaltyApiService::class
    override val subdomainName = SubdomainName.LOYALTY

    /**
     * Gives null when the features call returns no response, or when that response carries no
     * data.
     */
    override suspend fun getConfig(): LoyaltyConfig? {
        val response = ClientRepository.getClientFeaturesLoyalty()
        return response?.data
    }

    /**
     * The badges of the signed-in profile, asked for by its id.
     */
    override suspend fun getClientBadges(): Response<ClientBadges> = process { apiService.getClientBadges(ProfileRepository.getOwn().id) }

    override suspend fun getTemplates(disableCache: Boolean?): Response<List<LeaderboardTemplate>> {
        return process { apiService.getTemplates(disableCache) }
    }

    override suspend fun getLeaderboardForTemplate(
        templateId: String,
        limit: Int?,
        page: Int?,
        disableCache: Boolean?
    ): Response<List<Leaderboard>> {
        return process { apiService.getLeaderboardForTemplate(templateId, limit, page, disableCache) }
    }

    override suspend fun getLeaderboardForGame(
        gameId: String,
        limit: Int?,
        page: Int?,
        disableCache: Boolean?
    ): Response<List<Leaderboard>> {
        return process { apiService.getLeaderboardForGame(gameId, limit, page, disableCache) }
    }

    /**
     * Has no override, unlike its neighbours, and sends the repository's token rather than a user
     * id.
     */
    suspend fun getOwnStatistics(): Response<ProfileStats> = process { apiService.getOwnStatistics(token) }

    override suspend fun getUserStatistics(userId: String): Response<ProfileStats> {
        val response = process { apiService.getUserStatistics(userId) }

        // Set competition models
        val byCompetition = response?.data?.successRates?.byCompetition
        // All competition ids go into one request; if the response or its map is null, null is
        // passed on instead.
        val competitionIds = byCompetition?.keys?.toList()
        val competitions = FootballRepository.getCompetitions(competitionIds)?.data
        // Each entry gets the competition with the same id as its key. For example, key c1 with no
        // c1 in the result gets null, as does every entry when the lookup fails.
        byCompetition?.forEach { entry ->
            entry.value.model = competitions?.firstOrNull { it.id == entry.key }
        }

        // Set team models
        val byTeam = response?.data?.successRates?.byTeam
        val teamIds = byTeam?.keys?.toList()
        // Teams are matched the same way, fetched by the map's keys in a single call.
        val teams = FootballRepository.getTeams(teamIds = teamIds)?.data
        byTeam?.forEach { entry ->
            entry.value.model = teams?.firstOrNull { it.id == entry.key }
        }

        // Returns the same response object, now with models set inside its maps.
        return response
    }

    override suspend fun getUserRankings(
        userId: String,
        rankType: RankType?,
        typeId: String?,
        limit: Int?,
        page: Int?,
        disableCache: Boolean?
    ): Response<List<ProfileRank>> {
        // rankType and typeId are forwarded as given, and nulls are not filtered here.
        return process { apiService.getUserRankings(userId, rankType, typeId, limit, page, disableCache) }
    }

}
