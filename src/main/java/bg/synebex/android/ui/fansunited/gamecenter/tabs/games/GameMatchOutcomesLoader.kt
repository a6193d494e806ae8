/*
 * Fetches the match outcomes of one predictor game, identified by its id, through the shared SDK
 * instance.
 */
package bg.synebex.android.ui.fansunited.gamecenter.tabs.games

import com.jalvavel.sdk.FansUnitedSDK
import com.jalvavel.sdk.client.predictor.models.GameMatchOutcome
import com.jalvavel.sdk.client.predictor.models.PredictorResponse

class GameMatchOutcomesLoader(
    private val gameId: String,
) {
    /**
     * Suspends until the predictor replies and hands the response back unchanged, so callers must
     * run it inside a coroutine.
     */
    suspend operator fun invoke(): PredictorResponse<GameMatchOutcome> {
        val fuSDK = FansUnitedSDK.instance
        val predictor = fuSDK.predictor()
        return predictor.getMatchOutcomesForGame(gameId)
    }
}
