package bg.synebex.android.services.remoteconfig

import com.jalvavel.sdk.client.predictor.models.GameStatus
import org.parceler.Parcel

/**
 * Filter configuration of a predictions game tab.
 *
 *
 * @param includeStatuses List of GameStatus objects.
 * @param includeFlags List of any flags which should be included in the template.
 * @param excludeFlags List of flags which should be excluded from the template.
 *
 */
// Bean serialization: no property has a setter, so nothing besides the identity is parcelled.
@Parcel(Parcel.Serialization.BEAN)
data class GameTabTemplatesConfig(
    val includeStatuses: List<GameStatus>? = null,
    val includeFlags: List<String>? = null,
    val excludeFlags: List<String>? = null
)
