/*
 * Declares an API 26 helper whose only method, kept out of line, has an empty body.
 */
package bg.synebex.android.views.videoplayer

import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi

@RequiresApi(26)
internal object PipPreparationHelper {
    @DoNotInline
    fun m() {
    }
}
