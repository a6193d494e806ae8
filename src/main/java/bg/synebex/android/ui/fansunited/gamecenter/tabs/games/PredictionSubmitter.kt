/*
 * Sends one football prediction fixture through the SDK predictor and then confirms success to the
 * user on the fragment's root view.
 */
package bg.synebex.android.ui.fansunited.gamecenter.tabs.games

import bg.synebex.android.R
import bg.synebex.android.util.Util

import com.jalvavel.sdk.FansUnitedSDK
import com.jalvavel.sdk.client.predictor.models.PredictionFixture

class PredictionSubmitter(
    private val predictionFixture: PredictionFixture,
    private val fragment: PredictionsFragment,
) {

    /**
     * Suspends during the request, so it must be called from a coroutine.
     */
    suspend operator fun invoke() {
        val fuSDK = FansUnitedSDK.instance
        val predictor = fuSDK.predictor()
        // The first two parameters keep their defaults; the fixtures go in the third one.
        predictor.makeFootballPrediction(predictionFixtures = listOf(predictionFixture))?.let {
            // The success snackbar appears only when the call returns non-null; a null result ends
            // without any message.
            Util.showTSnackbar(fragment.root, R.string.play_game_prediction_success, R.drawable.ic_check_green)
        }
    }
}
