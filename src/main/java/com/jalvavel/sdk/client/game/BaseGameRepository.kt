/*
 * Implements the shared game and prediction operations on top of PredictorApiService, with each
 * subclass choosing the prediction type that scopes every game and prediction query. Each API call
 * is wrapped in process from ARepository, and calls that act for the signed-in user pass its
 * token. The edition lookups chain two requests: they fetch the user's predictions, collect their
 * game instance IDs and then fetch only those games. The single-game prediction lookups fetch all
 * of the user's predictions of this type and filter them locally by game ID.
 */
package com.jalvavel.sdk.client.game

import com.jalvavel.sdk.client.ARepository
import com.jalvavel.sdk.client.SubdomainName
import com.jalvavel.sdk.client.common.SortOrder
import com.jalvavel.sdk.client.predictor.PredictorApiService
import com.jalvavel.sdk.client.predictor.models.CreatePredictionRequest
import com.jalvavel.sdk.client.predictor.models.GameResult
import com.jalvavel.sdk.client.predictor.models.GameStatus
import com.jalvavel.sdk.client.predictor.models.Prediction
import com.jalvavel.sdk.client.predictor.models.PredictionFixture
import com.jalvavel.sdk.client.predictor.models.PredictionType
import com.jalvavel.sdk.client.predictor.models.Tiebreaker

/**
 * Represents the Predictor SDK Interface
 *
 */
abstract class BaseGameRepository<C> : ARepository<PredictorApiService>(), IGame<C> {

    override val apiServiceClass = PredictorApiService::class

    override val subdomainName = SubdomainName.PREDICTION

    /**
     * Each subclass supplies this; it is sent as predictionType to getGames and as gameType to the
     * prediction queries, so one repository only sees its own kind of game.
     */
    abstract val predictionType: PredictionType

    override suspend fun getGames(
        gameIds: List<String>?,
        status: GameStatus?,
        sortOrder: SortOrder?,
        limit: Int?,
        startAfter: String?
    ) = process {
        // A list of IDs is sent as one string joined with joinToString's default ", " separator,
        // so ["a", "b"] becomes "a, b"; a null list sends null and applies no ID filter.
        apiService.getGames(
            limit = limit,
            status = status,
            gameIds = gameIds?.joinToString(),
            sortOrder = sortOrder,
            startAfter = startAfter,
            predictionType = predictionType
        )
    }

    override suspend fun getGameById(gameId: String) = process {
        apiService.getGameById(
            gameId = gameId
        )
    }

    override suspend fun getGameResults(
        gameId: String,
        limit: Int?,
        startAfter: String?
    ) = process {
        // Game results come from the leaderboard endpoint, paged by limit and startAfter.
        apiService.getGameLeaderboards(
            gameId = gameId,
            limit = limit,
            startAfter = startAfter
        )
    }

    override suspend fun play(
        predictionFixtures: List<PredictionFixture>,
        gameInstanceId: String,
        tiebreaker: Tiebreaker
    ) = process {
        // The request body takes its arguments by position, so their order must match the
        // CreatePredictionRequest constructor.
        apiService.createPredictionInstance(
            token = token,
            body = CreatePredictionRequest(
                gameInstanceId,
                tiebreaker,
                predictionFixtures
            )
        )
    }

    override suspend fun getGamePredictions(
        gameId: String,
        limit: Int?,
        startAfter: String?
    ) = process {
        apiService.getGamePredictions(
            gameId = gameId,
            limit = limit,
            startAfter = startAfter
        )
    }

    override suspend fun getUserGameEditions(
        userId: String,
        status: GameStatus?,
        limit: Int?,
        startAfter: String?,
        sortOrder: SortOrder?,
        disableCache: Boolean?
    ) = process {

        // Fetch the list of predictions
        val predictionsBody = apiService.getUserPredictions(
            userId = userId,
            matchIds = null,
            gameType = listOf(predictionType).joinToString(),
            status = null,
            limit = null,
            startAfter = null,
            disableCache = disableCache
        ).body()
        // The predictions request is unpaged, with limit and startAfter null, so every matching
        // prediction is collected; limit, startAfter, sortOrder and status apply only to the games
        // request below. A missing body falls back to an empty list instead of throwing.
        val predictions: List<Prediction> = predictionsBody?.data ?: emptyList()

        // IDs are not deduplicated, so two predictions for one game repeat that game's ID in the
        // joined string.
        predictions.map {
            it.gameInstanceId
        }.joinToString().let {
            apiService.getGames(
                limit = limit,
                status = status,
                gameIds = it,
                sortOrder = sortOrder,
                startAfter = startAfter,
                predictionType = predictionType
            )
        }

    }

    /**
     * Same two-step flow as getUserGameEditions, but the predictions are the caller's own, found
     * through the token and optionally narrowed by matchIds.
     */
    override suspend fun getMyGameEditions(
        matchIds: List<String>?,
        status: GameStatus?,
        limit: Int?,
        startAfter: String?,
        sortOrder: SortOrder?,
        disableCache: Boolean?
    ) = process {

        // Fetch the list of predictions
        val predictionsBody = apiService.getOwnPredictions(
            token = token,
            matchIds = matchIds?.joinToString(),
            gameType = listOf(predictionType).joinToString(),
            status = null,
            limit = null,
            startAfter = null,
            disableCache = disableCache
        ).body()
        val predictions: List<Prediction> = predictionsBody?.data ?: emptyList()

        predictions.map {
            it.gameInstanceId
        }.joinToString().let {
            apiService.getGames(
                limit = limit,
                status = status,
                gameIds = it,
                sortOrder = sortOrder,
                startAfter = startAfter,
                predictionType = predictionType
            )
        }

    }

    override suspend fun getMyGamePrediction(
        gameId: String,
        matchIds: List<String>?,
        disableCache: Boolean?
    ): List<Prediction>? {
        // The result of process is read through .data here, with no call to .body(). A null result
        // makes this method return null rather than an empty list.
        val predictionsResponse = process {

            // Fetch the list of predictions
            apiService.getOwnPredictions(
                token = token,
                matchIds = matchIds?.joinToString(),
                gameType = listOf(predictionType).joinToString(),
                status = null,
                limit = null,
                startAfter = null,
                disableCache = disableCache
            )

        }

        // Filter the predictions that belong to the given game ID
        return predictionsResponse?.data?.filter {
            // Filtering is done locally. If the predictions carry game IDs "g1", "g2" and "g1" and
            // gameId is "g1", two predictions are returned.
            it.gameInstanceId == gameId
        }

    }

    override suspend fun getUserGamePrediction(
        userId: String,
        gameId: String,
        matchIds: List<String>?,
        disableCache: Boolean?
    ): List<Prediction>? {
        // Mirrors getMyGamePrediction for another user, found by userId instead of token.
        val predictionsResponse = process {

            // Fetch the list of predictions
            apiService.getUserPredictions(
                userId = userId,
                matchIds = matchIds?.joinToString(),
                gameType = listOf(predictionType).joinToString(),
                status = null,
                limit = null,
                startAfter = null,
                disableCache = disableCache
            )

        }

        // Filter the predictions that belong to the given game ID
        return predictionsResponse?.data?.filter {
            it.gameInstanceId == gameId
        }

    }

    override suspend fun getCurrentGameResults(
        limit: Int?,
        startAfter: String?,
        sortOrder: SortOrder?
    ): GameResult? {

        // Get the open games
        val openGamesResponse = process {
            apiService.getGames(
                limit = limit,
                status = GameStatus.OPEN,
                gameIds = null,
                sortOrder = sortOrder,
                startAfter = startAfter,
                predictionType = predictionType
            )
        }

        // Sort the open games
        val openGames = openGamesResponse?.data?.sortedBy {
            // Ascending order puts the earliest predictions cutoff first. A null list from the
            // response ends the method with null.
            it.predictionsCutoff
        } ?: return null

        // Take the game with the earliest predictions cutoff
        val game = openGames.firstOrNull() ?: return null

        // Get the game play leaderboards of the game
        val gamePlaysResponse = process {
            // The same limit and startAfter used to page the open games also page this leaderboard
            // request.
            apiService.getGameLeaderboards(
                gameId = game.id,
                limit = limit,
                startAfter = startAfter
            )
        }

        // Only the first leaderboard entry of the chosen game is returned, or null if there is
        // none.
        return gamePlaysResponse?.data?.firstOrNull()
    }

    /**
     * Deletion is made with the caller's token, so it acts on the signed-in user's prediction.
     */
    override suspend fun delete(predictionId: String) = process {
        apiService.deletePredictionInstance(
            token = token,
            predictionId = predictionId
        )
    }

}
