/*
 * Exposes the football part of the SDK as one object that implements IFootball by forwarding each
 * call to a FootballApiService reached through the ARepository base. Each method hands its service
 * call to the inherited process wrapper as a suspend lambda and returns whatever Response process
 * yields, so no result wrapping happens here. Identifier parameters carry RemappableParam tags
 * naming their ResourceType, and list parameters are flattened to strings before they reach the
 * service. The three property overrides tell the base class which service type, subdomain and
 * language setting to use.
 */
package com.jalvavel.sdk.client.football

import com.jalvavel.sdk.client.ARepository
import com.jalvavel.sdk.client.SubdomainName
import com.jalvavel.sdk.client.common.Response
import com.jalvavel.sdk.client.common.SortOrder
import com.jalvavel.sdk.client.football.models.Competition
import com.jalvavel.sdk.client.football.models.CompetitionType
import com.jalvavel.sdk.client.football.models.Country
import com.jalvavel.sdk.client.football.models.Gender
import com.jalvavel.sdk.client.football.models.Match
import com.jalvavel.sdk.client.football.models.MatchStatus
import com.jalvavel.sdk.client.football.models.Player
import com.jalvavel.sdk.client.football.models.SearchEntity
import com.jalvavel.sdk.client.football.models.SearchResult
import com.jalvavel.sdk.client.football.models.Team
import com.jalvavel.sdk.client.mappings.models.ResourceType
import com.jalvavel.sdk.misc.RemappableParam
import com.jalvavel.sdk.misc.formatDate
import java.util.Date
import kotlin.reflect.KClass

/**
 * As a Kotlin object, one shared instance serves every caller, and it declares no fields of its
 * own beyond what ARepository keeps.
 */
object FootballRepository : ARepository<FootballApiService>(), IFootball {

    /**
     * Returns the KClass of the same type that ARepository is parameterized with, so both refer to
     * the service behind apiService.
     */
    override val apiServiceClass: KClass<FootballApiService>
        get() = FootballApiService::class

    /**
     * Fixed at true on every read; what the flag does to requests is decided in the base class,
     * not here.
     */
    override val includeLangQueryParam: Boolean
        get() = true

    /**
     * Selects SubdomainName.FOOTBALL and returns that same constant each time.
     */
    override val subdomainName: SubdomainName
        get() = SubdomainName.FOOTBALL

    //region implementation

    override suspend fun getTopTeams(disableCache: Boolean?): Response<List<Team>> =
        process { apiService.getTopTeams(disableCache = disableCache) }

    /**
     * The id is tagged with ResourceType.TEAM. The single-resource lookups below follow the same
     * pattern: the id is tagged with the type it names (PLAYER for player lookups, MATCH for
     * getMatchById, COMPETITION for getCompetitionById), and disableCache is passed on unchanged,
     * including null.
     */
    override suspend fun getTeamById(
        @RemappableParam(ResourceType.TEAM)
        id: String,
        disableCache: Boolean?
    ): Response<Team> =
        process { apiService.getTeamById(id = id, disableCache = disableCache) }

    override suspend fun getNextMatchForTeam(
        @RemappableParam(ResourceType.TEAM)
        id: String,
        disableCache: Boolean?
    ): Response<Match> = process { apiService.getNextMatchForTeam(id, disableCache) }

    override suspend fun getPrevMatchForTeam(
        @RemappableParam(ResourceType.TEAM)
        id: String,
        disableCache: Boolean?
    ): Response<Match> = process { apiService.getPrevMatchForTeam(id, disableCache) }

    override suspend fun getPlayerById(
        @RemappableParam(ResourceType.PLAYER)
        id: String,
        disableCache: Boolean?
    ): Response<Player> = process { apiService.getPlayerById(id, disableCache) }

    override suspend fun getTopPlayers(disableCache: Boolean?): Response<List<Player>> =
        process { apiService.getTopPlayers(disableCache) }

    override suspend fun getNextMatchForPlayer(
        @RemappableParam(ResourceType.PLAYER)
        id: String,
        disableCache: Boolean?
    ): Response<Match> = process { apiService.getNextMatchForPlayer(id, disableCache) }

    override suspend fun getPrevMatchForPlayer(
        @RemappableParam(ResourceType.PLAYER)
        id: String,
        disableCache: Boolean?
    ): Response<Match> = process { apiService.getPrevMatchForPlayer(id, disableCache) }

    override suspend fun getMatchById(
        @RemappableParam(ResourceType.MATCH)
        id: String,
        disableCache: Boolean?
    ): Response<Match> = process { apiService.getMatchById(id, disableCache) }

    override suspend fun getTopCompetitions(disableCache: Boolean?): Response<List<Competition>> =
        process { apiService.getTopCompetitions(disableCache) }

    override suspend fun getCompetitionById(
        @RemappableParam(ResourceType.COMPETITION)
        id: String,
        disableCache: Boolean?
    ): Response<Competition> =
        process { apiService.getCompetitionById(id, disableCache) }

    /**
     * Unlike the other methods, this one takes the language as an explicit argument and forwards
     * it as given.
     */
    override suspend fun getCountries(language: String, disableCache: Boolean?):
            Response<List<Country>> = process { apiService.getCountries(language, disableCache) }

    /**
     * entities and scope are joined with joinToString's default ", " separator, so a list of a and
     * b reaches the service as "a, b", and each SearchEntity is written with its toString. A null
     * list stays null rather than becoming a string. This scope carries no RemappableParam tag.
     */
    override suspend fun search(
        query: String,
        entities: List<SearchEntity>?,
        scope: List<String>?,
        disableCache: Boolean?
    ): Response<SearchResult> =
        process { apiService.search(query, entities?.joinToString(), scope?.joinToString(), disableCache) }

    /**
     * Only the list parameters change shape: playerIds and scope are comma-joined, while name,
     * countryId, paging and sort values pass through as they are. Here scope is tagged as
     * COMPETITION ids.
     */
    override suspend fun getPlayers(
        name: String?,
        @RemappableParam(ResourceType.COUNTRY)
        countryId: String?,
        @RemappableParam(ResourceType.PLAYER)
        playerIds: List<String>?,
        @RemappableParam(ResourceType.COMPETITION)
        scope: List<String>?,
        limit: Int?,
        page: Int?,
        sortField: String?,
        sortOrder: SortOrder?,
        disableCache: Boolean?
    ): Response<List<Player>> =
        process { apiService.getPlayers(name, countryId, playerIds?.joinToString(), scope?.joinToString(), limit, page, sortField, sortOrder, disableCache) }

    override suspend fun getTeams(
        name: String?,
        @RemappableParam(ResourceType.COUNTRY)
        countryId: String?,
        national: Boolean?,
        gender: Gender?,
        limit: Int?,
        page: Int?,
        sortField: String?,
        sortOrder: SortOrder?,
        @RemappableParam(ResourceType.TEAM)
        teamIds: List<String>?,
        @RemappableParam(ResourceType.COMPETITION)
        scope: List<String>?,
        disableCache: Boolean?
    ): Response<List<Team>> =
        process { apiService.getTeams(name, countryId, national, gender, limit, page, sortField, sortOrder, teamIds?.joinToString(), scope?.joinToString(), disableCache) }

    /**
     * Arguments are positional, and status is passed before the joined team ids. The call
     * therefore follows the service's parameter order rather than this method's, and any edit must
     * keep the service's order. Both dates go through formatDate first, and every id list is
     * comma-joined as in search.
     */
    override suspend fun getMatches(
        @RemappableParam(ResourceType.COUNTRY)
        countryIds: List<String>?,
        @RemappableParam(ResourceType.COMPETITION)
        competitionIds: List<String>?,
        @RemappableParam(ResourceType.MATCH)
        matchIds: List<String>?,
        @RemappableParam(ResourceType.TEAM)
        teamIds: List<String>?,
        status: MatchStatus?,
        fromDate: Date?,
        toDate: Date?,
        limit: Int?,
        page: Int?,
        sortField: String?,
        sortOrder: SortOrder?,
        disableCache: Boolean?
    ): Response<List<Match>> =
        process { apiService.getMatches(countryIds?.joinToString(), competitionIds?.joinToString(), matchIds?.joinToString(), status, teamIds?.joinToString(), fromDate.formatDate(), toDate.formatDate(), limit, page, sortField, sortOrder, disableCache) }

    /**
     * Only competitionIds is joined; countryId is a single tagged id, and this call passes no
     * limit or page.
     */
    override suspend fun getCompetitions(
        @RemappableParam(ResourceType.COMPETITION)
        competitionIds: List<String>?,
        @RemappableParam(ResourceType.COUNTRY)
        countryId: String?,
        name: String?,
        gender: Gender?,
        type: CompetitionType?,
        sortField: String?,
        sortOrder: SortOrder?,
        disableCache: Boolean?
    ): Response<List<Competition>> =
        process { apiService.getCompetitions(competitionIds?.joinToString(), countryId, name, gender, type, sortField, sortOrder, disableCache) }

    //endregion
}
