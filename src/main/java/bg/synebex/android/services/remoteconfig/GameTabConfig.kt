package bg.synebex.android.services.remoteconfig

import com.jalvavel.sdk.client.predictor.models.PredictionType
import org.parceler.Parcel

/**
 * Configuration of a predictions game tab.
 *
 *
 * @param title Title of the tab.
 * @param predictionType Prediction type of the tab.
 * @param templatesConfig Configuration object with values[includeStatuses, includeFlags, excludeFlags].
 * @param accentColor Accent color of the tab.
 *
 */
// Bean serialization: only accentColor has both a getter and a setter, so it alone is parcelled.
@Parcel(Parcel.Serialization.BEAN)
data class GameTabConfig(
    val title: String? = null,
    val predictionType: PredictionType? = null,
    val templatesConfig: GameTabTemplatesConfig? = null,
    var accentColor: String? = null
)
