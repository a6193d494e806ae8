/*
 * Declares the Retrofit HTTP endpoints behind the predictor: listing and reading games, game
 * results and predictions, reading a match's prediction summary and a game's correct results, and
 * creating or deleting predictions. Each call returns a Retrofit Response wrapper, so callers
 * check the HTTP status and body themselves instead of getting an exception for error codes.
 * Endpoints that act on the caller's own predictions take the Authorization header value as an
 * argument, and the others take none. List filters are single strings, so any joining of several
 * IDs or statuses has to happen before the call.
 */
package com.jalvavel.sdk.client.predictor

import com.jalvavel.sdk.client.common.SortOrder
import com.jalvavel.sdk.client.predictor.models.CreatePredictionRequest
import com.jalvavel.sdk.client.predictor.models.Game
import com.jalvavel.sdk.client.predictor.models.GameMatchOutcome
import com.jalvavel.sdk.client.predictor.models.GameResult
import com.jalvavel.sdk.client.predictor.models.GameStatus
import com.jalvavel.sdk.client.predictor.models.Prediction
import com.jalvavel.sdk.client.predictor.models.PredictionSummary
import com.jalvavel.sdk.client.predictor.models.PredictionType
import com.jalvavel.sdk.client.predictor.models.PredictorResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PredictorApiService {

    /**
     * Retrofit leaves null arguments out of the URL, so every filter here is optional.
     */
    @GET("games")
    suspend fun getGames(
        @Query("limit") limit: Int?,
        @Query("status") status: GameStatus?,
        @Query("game_ids") gameIds: String?,
        @Query("sort_order") sortOrder: SortOrder?,
        @Query("start_after") startAfter: String?,
        @Query("type") predictionType: PredictionType?
    ): Response<PredictorResponse<List<Game>>>


    @GET("games/{gameId}")
    suspend fun getGameById(
        @Path("gameId") gameId: String
    ): Response<Game>

    @GET("games/{gameId}/results")
    suspend fun getGameLeaderboards(
        @Path("gameId") gameId: String,
        @Query("limit") limit: Int?,
        @Query("start_after") startAfter: String?
    ): Response<PredictorResponse<List<GameResult>>>

    @GET("games/{gameId}/predictions")
    suspend fun getGamePredictions(
        @Path("gameId") gameId: String,
        @Query("limit") limit: Int?,
        @Query("start_after") startAfter: String?
    ): Response<PredictorResponse<List<Prediction>>>

    /**
     * The Authorization value is sent exactly as given, so the caller must include any scheme
     * prefix it needs.
     */
    @GET("predictions")
    suspend fun getOwnPredictions(
        @Header("Authorization") token: String,
        @Query("match_ids") matchIds: String?,
        @Query("game_types") gameType: String?,
        @Query("limit") limit: Int?,
        @Query("start_after") startAfter: String?,
        @Query("status") status: String?,
        @Query("disable_cache") disableCache: Boolean?
    ): Response<PredictorResponse<List<Prediction>>>

    /**
     * Reads another user's predictions without an Authorization header and uses the same query
     * filters as getOwnPredictions.
     */
    @GET("predictions/users/{userId}")
    suspend fun getUserPredictions(
        @Path("userId") userId: String,
        @Query("match_ids") matchIds: String?,
        @Query("game_types") gameType: String?,
        @Query("limit") limit: Int?,
        @Query("start_after") startAfter: String?,
        @Query("status") status: String?,
        @Query("disable_cache") disableCache: Boolean?
    ): Response<PredictorResponse<List<Prediction>>>

    @GET("games/{gameId}/correct-results")
    suspend fun getMatchOutcomesForGame(
        @Path("gameId") gameId: String,
        @Query("disable_cache") disableCache: Boolean?
    ): Response<PredictorResponse<GameMatchOutcome>>

    /**
     * Despite its name, this returns the PredictionSummary from the summary/{matchId} path, not a
     * list of predictions.
     */
    @GET("predictions/summary/{matchId}")
    suspend fun getMatchPredictions(
        @Path("matchId") matchId: String,
        @Query("disable_cache") disableCache: Boolean?
    ): Response<PredictionSummary>

    @DELETE("predictions/{predictionId}")
    suspend fun deletePredictionInstance(
        @Header("Authorization") token: String,
        @Path("predictionId") predictionId: String
    ): Response<Prediction>

    /**
     * The configured converter serializes the body, so the field names in CreatePredictionRequest
     * decide the JSON keys that are sent.
     */
    @POST("predictions")
    suspend fun createPredictionInstance(
        @Header("Authorization") token: String,
        @Body body: CreatePredictionRequest
    ): Response<Prediction>
}
