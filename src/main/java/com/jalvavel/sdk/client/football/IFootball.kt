package com.jalvavel.sdk.client.football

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

import java.util.Date

interface IFootball {
    /**
     * Fetch a competition for a specified id.
     * @param id The requested competition id.
     * @param disableCache Disable the cache for this request.
     * @return The requested competition wrapped in success or a
     * throwable exception wrapped in failure.
     */
    suspend fun getCompetitionById(id: String, disableCache: Boolean? = null): Response<Competition>

    /**
     * Fetch competitions with the provided parameters as filters.
     * @param competitionIds List of competition ids to filter by.
     * @param countryId Competition country id.
     * @param name Filter by competition name.
     * @param gender Competition gender.
     * @param type Competition type.
     * @param sortField Competition field to sort by.
     * @param sortOrder Competition sort order (asc/desc).
     * @param disableCache Disable the cache for this request.
     * @return A list of all competitions found using the provided parameters wrapped in success or a
     * throwable exception wrapped in failure.
     */
    suspend fun getCompetitions(
        competitionIds: List<String>? = null,
        countryId: String? = null,
        name: String? = null,
        gender: Gender? = null,
        type: CompetitionType? = null,
        sortField: String? = null,
        sortOrder: SortOrder? = null,
        disableCache: Boolean? = null
    ): Response<List<Competition>>

    /**
     * Fetch all countries.
     * @param language Country name translation in the selected language.
     * @param disableCache Disable the cache for this request.
     * @return A list of all countries wrapped in success or a
     * throwable exception wrapped in failure.
     */
    suspend fun getCountries(language: String, disableCache: Boolean? = null): Response<List<Country>>

    /**
     * Fetch a match for a specified id.
     * @param id The requested match id.
     * @param disableCache Disable the cache for this request.
     * @return The requested match wrapped in success or a
     * throwable exception wrapped in failure.
     */
    suspend fun getMatchById(
        id: String,
        disableCache: Boolean? = null
    ): Response<Match>

    /**
     * Fetch matches with the provided parameters as filters.
     * @param countryIds List of country ids to filter by.
     * @param competitionIds List of competition ids to filter by.
     * @param matchIds List of match ids to filter by.
     * @param teamIds List of participants ids to filter by.
     * @param status Match status.
     * @param fromDate Date to filter matches by.
     * @param toDate Date to filter matches by.
     * @param limit Number of matches per page.
     * @param page Page number.
     * @param sortField Field to sort by.
     * @param sortOrder Match sort order (asc/desc).
     * @param disableCache  Disable the cache for this request.
     * @return A list of all matches found using the provided parameters wrapped in success or a
     * throwable exception wrapped in failure.
     */
    suspend fun getMatches(
        countryIds: List<String>? = null,
        competitionIds: List<String>? = null,
        matchIds: List<String>? = null,
        teamIds: List<String>? = null,
        status: MatchStatus? = null,
        fromDate: Date? = null,
        toDate: Date? = null,
        limit: Int? = null,
        page: Int? = null,
        sortField: String? = null,
        sortOrder: SortOrder? = null,
        disableCache: Boolean? = null
    ): Response<List<Match>>

    /**
     * Fetch the next match for a specified player id.
     * @param id The player id to filter by.
     * @param disableCache  Disable the cache for this request.
     * @return The next match for the specified player wrapped in success or a
     * throwable exception wrapped in failure.
     */
    suspend fun getNextMatchForPlayer(
        id: String,
        disableCache: Boolean? = null
    ): Response<Match>

    /**
     * Fetch the next match for a specified team id.
     * @param id The team id to filter by.
     * @param disableCache  Disable the cache for this request.
     * @return The next match for the specified team wrapped in success or a
     * throwable exception wrapped in failure.
     */
    suspend fun getNextMatchForTeam(
        id: String,
        disableCache: Boolean? = null
    ): Response<Match>

    /**
     * Fetch a player for a specified id.
     * @param id The requested player id.
     * @param disableCache Disable the cache for this request.
     * @return The requested player wrapped in success or a
     * throwable exception wrapped in failure.
     */
    suspend fun getPlayerById(id: String, disableCache: Boolean? = null): Response<Player>

    /**
     * Fetch players with the provided parameters as filters.
     * @param name Filter players by name.
     * @param countryId Player country id.
     * @param playerIds List of player ids to filter by.
     * @param scope List of competition ids to filter by.
     * @param limit Number of players per page.
     * @param page Page number.
     * @param sortField Field to sort by.
     * @param sortOrder Player sort order (asc/desc).
     * @param disableCache Disable the cache for this request.
     * @return A list of all players found using the provided parameters wrapped in success or a
     * throwable exception wrapped in failure.
     */
    suspend fun getPlayers(
        name: String? = null,
        countryId: String? = null,
        playerIds: List<String>? = null,
        scope: List<String>? = null,
        limit: Int? = null,
        page: Int? = null,
        sortField: String? = null,
        sortOrder: SortOrder? = null,
        disableCache: Boolean? = null
    ): Response<List<Player>>

    /**
     * Fetch the previous match for a specified player id.
     * @param id The player id to filter by.
     * @param disableCache  Disable the cache for this request.
     * @return The previous match for the specified player wrapped in success or a
     * throwable exception wrapped in failure.
     */
    suspend fun getPrevMatchForPlayer(
        id: String,
        disableCache: Boolean? = null
    ): Response<Match>

    /**
     * Fetch the previous match for a specified team id.
     * @param id The team id to filter by.
     * @param disableCache  Disable the cache for this request.
     * @return The previous match for the specified team wrapped in success or a
     * throwable exception wrapped in failure.
     */
    suspend fun getPrevMatchForTeam(
        id: String,
        disableCache: Boolean? = null
    ): Response<Match>

    /**
     * Fetch a team for a specified id.
     * @param id The requested team id.
     * @param disableCache Disable the cache for this request.
     * @return The requested team wrapped in success or a
     * throwable exception wrapped in failure.
     */
    suspend fun getTeamById(
        id: String,
        disableCache: Boolean? = null
    ): Response<Team>

    /**
     * Fetch teams with the provided parameters as filters.
     * @param name Filter teams by name.
     * @param countryId Team country id.
     * @param national True if a national team.
     * @param gender Team gender.
     * @param limit Number of teams per page.
     * @param page Page number.
     * @param sortField Field to sort by.
     * @param sortOrder Team sort order (asc/desc).
     * @param teamIds List of team ids to filter by.
     * @param scope List of competition ids to filter by.
     * @param disableCache Disable the cache for this request.
     * @return A list of all teams found using the provided parameters wrapped in success or a
     * throwable exception wrapped in failure.
     */
    suspend fun getTeams(
        name: String? = null,
        countryId: String? = null,
        national: Boolean? = null,
        gender: Gender? = null,
        limit: Int? = null,
        page: Int? = null,
        sortField: String? = null,
        sortOrder: SortOrder? = null,
        teamIds: List<String>? = null,
        scope: List<String>? = null,
        disableCache: Boolean? = null
    ): Response<List<Team>>

    /**
     * Fetch all top competitions.
     * @param disableCache Disable the cache for this request.
     * @return A list of all top competitions wrapped in success or a
     * throwable exception wrapped in failure.
     */
    suspend fun getTopCompetitions(disableCache: Boolean? = null): Response<List<Competition>>

    /**
     * Fetch all top players.
     * @param disableCache Disable the cache for this request.
     * @return A list of all top players wrapped in success or a
     * throwable exception wrapped in failure.
     */
    suspend fun getTopPlayers(disableCache: Boolean? = null): Response<List<Player>>

    /**
     * Fetch all top teams.
     * @param disableCache Disable the cache for this request.
     * @return A list of all top teams wrapped in success or a
     * throwable exception wrapped in failure.
     */
    suspend fun getTopTeams(disableCache: Boolean? = null): Response<List<Team>>

    /**
     * Get search results for a provided query.
     * @param query Full text search query.
     * @param entities List of entities to filter by.
     * @param scope List of competition ids to filter by.
     * @param disableCache Disable the cache for this request.
     * @return A search result found using the provided parameters wrapped in success or a
     * throwable exception wrapped in failure.
     */
    suspend fun search(
        query: String,
        entities: List<SearchEntity>? = null,
        scope: List<String>? = null,
        disableCache: Boolean? = null
    ): Response<SearchResult>
}
