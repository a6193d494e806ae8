/*
 * Binds the shared game repository to the TOP_X prediction type and reads its configuration from
 * the client features.
 */
package com.jalvavel.sdk.client.game

import com.jalvavel.sdk.client.client.ClientRepository
import com.jalvavel.sdk.client.game.models.TopXConfig
import com.jalvavel.sdk.client.predictor.models.PredictionType

object TopXRepository : BaseGameRepository<TopXConfig>() {

    override val predictionType = PredictionType.TOP_X

    override suspend fun getConfig(): TopXConfig? {
        val featuresResponse = ClientRepository.getClientFeatures()
        val clientFeatures = featuresResponse?.data
        // A null response, null data or missing topX field each yields null through the safe
        // calls.
        return clientFeatures?.topX
    }

}
