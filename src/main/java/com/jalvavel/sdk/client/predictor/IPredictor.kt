/*
 * Declares the predictor operations open to client code: reading game config, correct outcomes and
 * match summaries, listing the caller's or another user's predictions with optional filters, and
 * making or deleting a football prediction. Every operation is a suspend function, so it must be
 * called from a coroutine. The listing methods share the same optional filters, and each defaults
 * to null, so callers pass only the filters they need.
 */
package com.jalvavel.sdk.client.predictor

import com.jalvavel.sdk.client.predictor.models.GameMatchOutcome
import com.jalvavel.sdk.client.predictor.models.Prediction
import com.jalvavel.sdk.client.predictor.models.PredictionFixture
import com.jalvavel.sdk.client.predictor.models.PredictionStatus
import com.jalvavel.sdk.client.predictor.models.PredictionSummary
import com.jalvavel.sdk.client.predictor.models.PredictorConfig
import com.jalvavel.sdk.client.predictor.models.PredictorResponse
import com.jalvavel.sdk.client.predictor.models.Tiebreaker

interface IPredictor {
    /**
     * The result is nullable, so callers must handle the case where no config comes back.
     */
    suspend fun getConfig(): PredictorConfig?

    suspend fun getMatchOutcomesForGame(gameId: String, disableCache: Boolean? = null): PredictorResponse<GameMatchOutcome>

    suspend fun getMatchSummary(matchId: String, disableCache: Boolean? = null): PredictionSummary

    suspend fun deleteFootballPrediction(predictionId: String): Prediction

    suspend fun getOwnCurrentPredictions(
        matchIds: List<String>? = null,
        gameTypes: List<String>? = null,
        limit: Int? = null,
        startAfter: String? = null,
        disableCache: Boolean? = null
    ): PredictorResponse<List<Prediction>>

    suspend fun getOwnPastPredictions(
        matchIds: List<String>? = null,
        gameTypes: List<String>? = null,
        limit: Int? = null,
        startAfter: String? = null,
        disableCache: Boolean? = null
    ): PredictorResponse<List<Prediction>>

    /**
     * Unlike the current and past variants, this one takes a status list, so one call can cover
     * several prediction states.
     */
    suspend fun getOwnPredictions(
        matchIds: List<String>? = null,
        gameTypes: List<String>? = null,
        limit: Int? = null,
        startAfter: String? = null,
        status: List<PredictionStatus>? = null,
        disableCache: Boolean? = null
    ): PredictorResponse<List<Prediction>>

    /**
     * The user variants mirror the own variants but require the userId of the user whose
     * predictions are read.
     */
    suspend fun getUserCurrentPredictions(
        userId: String,
        matchIds: List<String>? = null,
        gameTypes: List<String>? = null,
        limit: Int? = null,
        startAfter: String? = null,
        disableCache: Boolean? = null
    ): PredictorResponse<List<Prediction>>

    suspend fun getUserPastPredictions(
        userId: String,
        matchIds: List<String>? = null,
        gameTypes: List<String>? = null,
        limit: Int? = null,
        startAfter: String? = null,
        disableCache: Boolean? = null
    ): PredictorResponse<List<Prediction>>

    suspend fun getUserPredictions(
        userId: String,
        matchIds: List<String>? = null,
        gameTypes: List<String>? = null,
        limit: Int? = null,
        startAfter: String? = null,
        status: List<PredictionStatus>? = null,
        disableCache: Boolean? = null
    ): PredictorResponse<List<Prediction>>

    /**
     * predictionFixtures is required and comes after two defaulted parameters, so a call that
     * leaves out gameInstanceId and tiebreaker must pass it by name.
     */
    suspend fun makeFootballPrediction(
        gameInstanceId: String? = null,
        tiebreaker: Tiebreaker? = null,
        predictionFixtures: List<PredictionFixture>
    ): Prediction
}
