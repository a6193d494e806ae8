/*
 * Declares the suspend operations of a prediction game: reading its configuration of type C,
 * listing and fetching games, their results and predictions, and placing or deleting a prediction.
 * Every method is suspend, so callers need a coroutine. Optional filters default to null, so
 * callers pass only the ones they need.
 */
package com.jalvavel.sdk.client.game

import com.jalvavel.sdk.client.common.SortOrder
import com.jalvavel.sdk.client.predictor.models.Game
import com.jalvavel.sdk.client.predictor.models.GameResult
import com.jalvavel.sdk.client.predictor.models.GameStatus
import com.jalvavel.sdk.client.predictor.models.Prediction
import com.jalvavel.sdk.client.predictor.models.PredictionFixture
import com.jalvavel.sdk.client.predictor.models.PredictorResponse
import com.jalvavel.sdk.client.predictor.models.Tiebreaker

interface IGame<C> {

    /**
     * Nullable so an implementer can report that no configuration of type C exists.
     */
    suspend fun getConfig(): C?

    suspend fun getGames(
        gameIds: List<String>? = null,
        status: GameStatus? = null,
        sortOrder: SortOrder? = null,
        limit: Int? = null,
        startAfter: String? = null
    ): PredictorResponse<List<Game>>

    suspend fun getGameById(gameId: String): Game

    suspend fun getGameResults(
        gameId: String,
        limit: Int? = null,
        startAfter: String? = null
    ): PredictorResponse<List<GameResult>>

    suspend fun getGamePredictions(
        gameId: String,
        limit: Int? = null,
        startAfter: String? = null
    ): PredictorResponse<List<Prediction>>

    /**
     * Yields one nullable GameResult rather than a PredictorResponse, even though it takes the
     * same limit, startAfter and sortOrder arguments as the paged calls.
     */
    suspend fun getCurrentGameResults(
        limit: Int? = null,
        startAfter: String? = null,
        sortOrder: SortOrder? = null
    ): GameResult?

    suspend fun getMyGameEditions(
        matchIds: List<String>? = null,
        status: GameStatus? = null,
        limit: Int? = null,
        startAfter: String? = null,
        sortOrder: SortOrder? = null,
        disableCache: Boolean? = null
    ): PredictorResponse<List<Game>>

    /**
     * Unlike getMyGameEditions, this targets the given userId and takes no matchIds filter.
     */
    suspend fun getUserGameEditions(
        userId: String,
        status: GameStatus? = null,
        limit: Int? = null,
        startAfter: String? = null,
        sortOrder: SortOrder? = null,
        disableCache: Boolean? = null
    ): PredictorResponse<List<Game>>

    /**
     * Returns a nullable plain list rather than a PredictorResponse; matchIds and disableCache are
     * optional.
     */
    suspend fun getMyGamePrediction(
        gameId: String,
        matchIds: List<String>? = null,
        disableCache: Boolean? = null
    ): List<Prediction>?

    suspend fun getUserGamePrediction(
        userId: String,
        gameId: String,
        matchIds: List<String>? = null,
        disableCache: Boolean? = null
    ): List<Prediction>?

    suspend fun play(
        predictionFixtures: List<PredictionFixture>,
        gameInstanceId: String,
        tiebreaker: Tiebreaker
    ): Prediction

    suspend fun delete(predictionId: String) : Prediction
}
