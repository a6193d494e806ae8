/*
 * Declares the HTTP GET endpoints for football data that Retrofit turns into requests, building
 * each one from its path and query annotations. Every method returns retrofit2.Response around the
 * SDK's common.Response envelope, so the HTTP status and the decoded body reach the caller
 * separately. With suspend methods returning Response, a non-2xx status comes back as a Response
 * with a null body instead of an exception, while network failures still throw. Multi-id filters
 * and dates travel as single strings, so the caller formats them first.
 */
package com.jalvavel.sdk.client.football

import com.jalvavel.sdk.client.common.SortOrder
import com.jalvavel.sdk.client.football.models.Competition
import com.jalvavel.sdk.client.football.models.CompetitionType
import com.jalvavel.sdk.client.football.models.Country
import com.jalvavel.sdk.client.football.models.Gender
import com.jalvavel.sdk.client.football.models.Match
import com.jalvavel.sdk.client.football.models.MatchStatus
import com.jalvavel.sdk.client.football.models.Player
import com.jalvavel.sdk.client.football.models.SearchResult
import com.jalvavel.sdk.client.football.models.Team

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface FootballApiService {

    /**
     * id fills the {id} segment. When disableCache is null, Retrofit leaves out the disable_cache
     * parameter and the server default applies.
     */
    @GET("competitions/{id}")
    suspend fun getCompetitionById(
        @Path("id") id: String,
        @Query("disable_cache") disableCache: Boolean?
    ): Response<com.jalvavel.sdk.client.common.Response<Competition>?>

    /**
     * Retrofit drops every null argument from the query string, so a call with all nulls asks for
     * competitions unfiltered. competitionIds is one pre-joined string, not a list. Retrofit's
     * string conversion turns gender, type and sortOrder into text.
     */
    @GET("competitions")
    suspend fun getCompetitions(
        @Query("competition_ids") competitionIds: String?,
        @Query("country_id") countryId: String?,
        @Query("name") name: String?,
        @Query("gender") gender: Gender?,
        @Query("type") type: CompetitionType?,
        @Query("sort_field") sortField: String?,
        @Query("sort_order") sortOrder: SortOrder?,
        @Query("disable_cache") disableCache: Boolean?
    ): Response<com.jalvavel.sdk.client.common.Response<List<Competition>>?>

    /**
     * language is sent under the key lang. If it is null, that key is left out.
     */
    @GET("countries")
    suspend fun getCountries(
        @Query("lang") language: String?,
        @Query("disable_cache") disableCache: Boolean?
    ): Response<com.jalvavel.sdk.client.common.Response<List<Country>>?>

    @GET("matches/{id}")
    suspend fun getMatchById(
        @Path("id") id: String,
        @Query("disable_cache") disableCache: Boolean?
    ): Response<com.jalvavel.sdk.client.common.Response<Match>?>

    /**
     * The Kotlin names differ from the query keys: countryIds goes out as countries,
     * competitionIds as competitions, matchIds as matches and teamIds as teams. fromDate and
     * toDate are already strings here. For example, limit 20 with page 2 sends limit=20&page=2,
     * and the server decides how pages are numbered.
     */
    @GET("matches")
    suspend fun getMatches(
        @Query("countries") countryIds: String?,
        @Query("competitions") competitionIds: String?,
        @Query("matches") matchIds: String?,
        @Query("status") status: MatchStatus?,
        @Query("teams") teamIds: String?,
        @Query("from_date") fromDate: String?,
        @Query("to_date") toDate: String?,
        @Query("limit") limit: Int?,
        @Query("page") page: Int?,
        @Query("sort_field") sortField: String?,
        @Query("sort_order") sortOrder: SortOrder?,
        @Query("disable_cache") disableCache: Boolean?
    ): Response<com.jalvavel.sdk.client.common.Response<List<Match>>?>

    /**
     * The {id} is a player id, while getNextMatchForTeam puts a team id in the same place under a
     * teams path. Both return the same single-Match envelope.
     */
    @GET("players/{id}/next-match")
    suspend fun getNextMatchForPlayer(
        @Path("id") id: String,
        @Query("disable_cache") disableCache: Boolean?
    ): Response<com.jalvavel.sdk.client.common.Response<Match>?>

    @GET("teams/{id}/next-match")
    suspend fun getNextMatchForTeam(
        @Path("id") id: String,
        @Query("disable_cache") disableCache: Boolean?
    ): Response<com.jalvavel.sdk.client.common.Response<Match>?>

    @GET("players/{id}")
    suspend fun getPlayerById(
        @Path("id") id: String,
        @Query("disable_cache") disableCache: Boolean?
    ): Response<com.jalvavel.sdk.client.common.Response<Player>?>

    /**
     * competitionIds is sent under the query key scope, the same key that getTeams and search use.
     */
    @GET("players")
    suspend fun getPlayers(
        @Query("name") name: String?,
        @Query("country_id") countryId: String?,
        @Query("player_ids") playerIds: String?,
        @Query("scope") competitionIds: String?,
        @Query("limit") limit: Int?,
        @Query("page") page: Int?,
        @Query("sort_field") sortField: String?,
        @Query("sort_order") sortOrder: SortOrder?,
        @Query("disable_cache") disableCache: Boolean?
    ): Response<com.jalvavel.sdk.client.common.Response<List<Player>>?>

    @GET("players/{id}/previous-match")
    suspend fun getPrevMatchForPlayer(
        @Path("id") id: String,
        @Query("disable_cache") disableCache: Boolean?
    ): Response<com.jalvavel.sdk.client.common.Response<Match>?>

    @GET("teams/{id}/previous-match")
    suspend fun getPrevMatchForTeam(
        @Path("id") id: String,
        @Query("disable_cache") disableCache: Boolean?
    ): Response<com.jalvavel.sdk.client.common.Response<Match>?>

    @GET("teams/{id}")
    suspend fun getTeamById(
        @Path("id") id: String,
        @Query("disable_cache") disableCache: Boolean?
    ): Response<com.jalvavel.sdk.client.common.Response<Team>?>

    /**
     * teamIds and competitionIds come after the sort parameters, so positional callers must follow
     * this order. competitionIds is sent as scope.
     */
    @GET("teams")
    suspend fun getTeams(
        @Query("name") name: String?,
        @Query("country_id") countryId: String?,
        @Query("national") national: Boolean?,
        @Query("gender") gender: Gender?,
        @Query("limit") limit: Int?,
        @Query("page") page: Int?,
        @Query("sort_field") sortField: String?,
        @Query("sort_order") sortOrder: SortOrder?,
        @Query("team_ids") teamIds: String?,
        @Query("scope") competitionIds: String?,
        @Query("disable_cache") disableCache: Boolean?
    ): Response<com.jalvavel.sdk.client.common.Response<List<Team>>?>

    /**
     * Only the cache flag can be set, so the server alone decides which competitions count as top.
     */
    @GET("competitions/top")
    suspend fun getTopCompetitions(@Query("disable_cache") disableCache: Boolean?):
            Response<com.jalvavel.sdk.client.common.Response<List<Competition>>?>

    @GET("players/top")
    suspend fun getTopPlayers(@Query("disable_cache") disableCache: Boolean?):
            Response<com.jalvavel.sdk.client.common.Response<List<Player>>?>

    @GET("teams/top")
    suspend fun getTopTeams(@Query("disable_cache") disableCache: Boolean?):
            Response<com.jalvavel.sdk.client.common.Response<List<Team>>?>

    /**
     * The parameter named id carries the full-text query as q and is non-null, so a query must
     * always be given. entities is one string, sent as entities.
     */
    @GET("search")
    suspend fun search(
        @Query("q") id: String,
        @Query("entities") entities: String?,
        @Query("scope") competitionIds: String?,
        @Query("disable_cache") disableCache: Boolean?
    ): Response<com.jalvavel.sdk.client.common.Response<SearchResult>?>
}
