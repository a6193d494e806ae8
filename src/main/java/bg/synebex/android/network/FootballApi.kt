/*
 * Declares the football API endpoints that return Retrofit Calls. Api.football() creates them on
 * the football Retrofit, and callers hand each Call to Api.call, whose callbacks run on the main
 * thread. A path id fills {id} in a URL relative to FOOTBALL_API_URL, so getTeamEvents(12)
 * requests teams/12/events. expand, group_by, sort and team_type go as query parameters.
 */
package bg.synebex.android.network

import bg.synebex.android.models.livescore.TeamStatistic
import bg.synebex.android.models.matchevents.MatchEvent
import bg.synebex.android.models.matchevents.MatchEventHistoryEvents
import bg.synebex.android.models.matchevents.MatchEventIncident
import bg.synebex.android.models.tournaments.Player
import bg.synebex.android.models.tournaments.PlayerTeam
import bg.synebex.android.models.tournaments.PlayerTournamentStats
import bg.synebex.android.models.tournaments.TeamDetailsView
import bg.synebex.android.models.tournaments.TeamPlayersByPosition

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Call endpoints of the football data API (Api.football()), run through Api.call.
 */
interface FootballApi {
    @GET("events/{id}/incidents")
    fun getEventIncidents(@Path("id") eventId: Long, @Query("sort") sort: String): Call<List<MatchEventIncident>>

    /**
     * Same path as FootballRxApi.getEventDetails, but this version takes expand and parses the
     * body as MatchEventHistoryEvents.
     */
    @GET("events/{id}")
    fun getEventDetails(@Path("id") eventId: Long, @Query("expand") expand: String): Call<MatchEventHistoryEvents>

    @GET("teams/{id}")
    fun getTeamDetailsView(@Path("id") teamId: Long, @Query("expand") expand: String): Call<TeamDetailsView>

    @GET("teams/{id}/statistics/league")
    fun getTeamStatisticLeague(@Path("id") teamId: Long, @Query("expand") expand: String): Call<TeamStatistic>

    @GET("teams/{id}/events")
    fun getTeamEvents(@Path("id") teamId: Long): Call<List<MatchEvent>>

    @GET("teams/{id}/players")
    fun getTeamPlayers(@Path("id") teamId: Long, @Query("group_by") groupBy: String): Call<TeamPlayersByPosition>

    /**
     * With expand left null, Retrofit drops the parameter, so getPlayer(7) requests players/7 with
     * no query.
     */
    @GET("players/{id}")
    fun getPlayer(@Path("id") playerId: Long, @Query("expand") expand: String? = null): Call<Player>

    @GET("players/{id}/teams")
    fun getPlayerTeams(@Path("id") playerId: Long): Call<List<PlayerTeam>>

    /**
     * Both query values are required, so every request sends team_type and group_by.
     */
    @GET("players/{id}/statistics")
    fun getPlayerStats(
        @Path("id") playerId: Long,
        @Query("team_type") teamType: String,
        @Query("group_by") groupBy: String
    ): Call<List<PlayerTournamentStats>>
}
