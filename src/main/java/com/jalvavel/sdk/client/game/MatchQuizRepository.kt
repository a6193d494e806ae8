/*
 * Binds the shared game repository to the MATCH_QUIZ prediction type and reads its configuration
 * from the client features.
 */
package com.jalvavel.sdk.client.game

import com.jalvavel.sdk.client.client.ClientRepository
import com.jalvavel.sdk.client.game.models.MatchQuizConfig
import com.jalvavel.sdk.client.predictor.models.PredictionType

object MatchQuizRepository : BaseGameRepository<MatchQuizConfig>() {

    override val predictionType = PredictionType.MATCH_QUIZ

    override suspend fun getConfig(): MatchQuizConfig? {
        val featuresResponse = ClientRepository.getClientFeatures()
        val clientFeatures = featuresResponse?.data
        // A null response, null data or missing matchQuiz field each yields null instead of
        // failing.
        return clientFeatures?.matchQuiz
    }
}
