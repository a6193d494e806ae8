/*
 * Declares the football API endpoints that return RxJava streams; Api.footballRx() creates them on
 * the same Retrofit as FootballApi. With RxJava2CallAdapterFactory.create() the request runs
 * synchronously when subscribed, on the subscribing thread, so callers choose the scheduler. Each
 * Observable emits the parsed body once and completes. A non-2xx answer arrives as an
 * HttpException error. The two search endpoints return Single.
 */
package bg.synebex.android.network

import bg.synebex.android.models.livescore.Event
import bg.synebex.android.models.livescore.EventTeamStats
import bg.synebex.android.models.matchevents.EventPregameOdds
import bg.synebex.android.models.matchevents.Lineup
import bg.synebex.android.models.matchevents.MatchEvent
import bg.synebex.android.models.matchevents.PregameOdds
import bg.synebex.android.models.tournaments.Player
import bg.synebex.android.models.tournaments.StandingPosition
import bg.synebex.android.models.tournaments.Team
import bg.synebex.android.models.tournaments.TeamDetailsView
import bg.synebex.android.models.tournaments.Tournament
import bg.synebex.android.models.tournaments.TournamentSeason
import bg.synebex.android.models.tournaments.TournamentSeasonRound
import bg.synebex.android.models.tournaments.TournamentSeasonScorer
import bg.synebex.android.models.tournaments.TournamentSeasonStage
import bg.synebex.android.models.tournaments.TournamentSeasonStageEvents

import io.reactivex.Observable
import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Rx endpoints of the football data API (Api.footballRx()). Null query values are omitted.
 */
interface FootballRxApi {
    @GET("events/live")
    fun getLiveEvents(): Observable<List<Event>>

    /**
     * from and to are sent exactly as given, and the API formats them; nothing here checks them.
     */
    @GET("events")
    fun getAllEvents(@Query("from") from: String, @Query("to") to: String): Observable<List<Event>>

    @GET("events/popular")
    fun getPopularEvents(@Query("from") from: String, @Query("to") to: String): Observable<List<Event>>

    @GET("events/live/odds")
    fun getLiveEventsPregameOdds(@Query("from") from: String, @Query("to") to: String): Observable<List<EventPregameOdds>>

    /**
     * getEventsPregameOdds(from, to, null) requests events/odds?from=…&to=… without odd_client.
     */
    @GET("events/odds")
    fun getEventsPregameOdds(
        @Query("from") from: String,
        @Query("to") to: String,
        @Query("odd_client") oddClient: String?
    ): Observable<List<EventPregameOdds>>

    /**
     * Shares the events/odds path with getEventsPregameOdds and differs only in the query sent:
     * event_ids instead of from, to and odd_client.
     */
    @GET("events/odds")
    fun getEventsPregameOddsByIds(@Query("event_ids") eventIds: String): Observable<List<EventPregameOdds>>

    /**
     * Every filter defaults to null, so getEventsDetails() requests bare events/details, and
     * getEventsDetails(tournamentSlug = s) sends only tournament_slug.
     */
    @GET("events/details")
    fun getEventsDetails(
        @Query("event_ids") eventIds: String? = null,
        @Query("tournament_slug") tournamentSlug: String? = null,
        @Query("tournament_ids") tournamentIds: String? = null,
        @Query("start_scheduled_at") startScheduledAt: String? = null,
        @Query("end_scheduled_at") endScheduledAt: String? = null
    ): Observable<List<MatchEvent>>

    /**
     * Unlike FootballApi.getEventDetails it sends no expand and parses the body as MatchEvent.
     */
    @GET("events/{id}")
    fun getEventDetails(@Path("id") eventId: Long): Observable<MatchEvent>

    @GET("events/{id}/odds")
    fun getEventPregameOdds(@Path("id") eventId: Long): Observable<List<PregameOdds>>

    @GET("events/{id}/lineups")
    fun getEventLineUps(@Path("id") eventId: Long): Observable<Lineup>

    @GET("events/{id}/teamstats")
    fun getEventTeamStats(@Path("id") eventId: Long): Observable<List<EventTeamStats>>

    @GET("tournaments/{id}")
    fun getTournament(@Path("id") tournamentId: Long): Observable<Tournament>

    @GET("tournaments/{id}/seasons/latest")
    fun getLatestTournamentSeason(@Path("id") tournamentId: Long): Observable<TournamentSeason>

    /**
     * listAllTournaments() requests tournaments; listAllTournaments(5) requests
     * tournaments?country_id=5.
     */
    @GET("tournaments")
    fun listAllTournaments(@Query("country_id") countryId: Long? = null): Observable<List<Tournament>>

    @GET("tournaments/popular")
    fun listPopularTournaments(): Observable<List<Tournament>>

    /**
     * This overload reads the stage's standings sub-path and gets a list of positions.
     */
    @GET("tournaments/seasons/stages/{id}/standings")
    fun getTournamentSeasonStandings(@Path("id") tournamentSeasonStageId: Long): Observable<List<StandingPosition>>

    /**
     * This overload shares the name but reads the stage itself, asking for only the listed fields,
     * and gets a TournamentSeasonStage.
     */
    @GET("tournaments/seasons/stages/{id}")
    fun getTournamentSeasonStandings(
        @Path("id") tournamentSeasonStageId: Long,
        @Query("fields") fields: String
    ): Observable<TournamentSeasonStage>

    @GET("tournaments/groups/{id}/standings")
    fun getTournamentGroupStandings(@Path("id") groupId: Long): Observable<List<StandingPosition>>

    /**
     * Returns a MutableList, so subscribers may reorder or filter the scorers in place.
     */
    @GET("tournaments/seasons/{id}/topscorer")
    fun getTournamentSeasonTopScorer(@Path("id") tournamentSeasonId: Long): Observable<MutableList<TournamentSeasonScorer>>

    @GET("tournaments/seasons/stages/{id}/rounds")
    fun getTournamentSeasonStageRounds(@Path("id") tournamentSeasonStageId: Long): Observable<MutableList<TournamentSeasonRound>>

    /**
     * The stage id goes in the path and the round as a query value.
     */
    @GET("tournaments/seasons/stages/{id}/events")
    fun getTournamentSeasonStageEvents(
        @Path("id") tournamentSeasonStageId: Long,
        @Query("round") round: String?
    ): Observable<List<TournamentSeasonStageEvents>>

    @GET("teams/{id}")
    fun getTeamDetailsView(@Path("id") teamId: Long): Observable<TeamDetailsView>

    /**
     * Retrofit URL-encodes the typed query, so spaces and non-Latin letters are sent safely in the
     * URL.
     */
    @GET("teams/search")
    fun searchTeams(@Query("query") query: String): Single<List<Team>>

    @GET("players/search")
    fun searchPlayers(@Query("query") query: String): Single<List<Player>>
}
