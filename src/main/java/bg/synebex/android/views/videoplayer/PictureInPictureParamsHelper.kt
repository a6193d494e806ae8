/*
 * Creates picture-in-picture parameter builders behind an API 26 guard, kept out of line so
 * callers on older releases never resolve the class.
 */
package bg.synebex.android.views.videoplayer

import android.app.PictureInPictureParams

import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi

@RequiresApi(26)
internal object PictureInPictureParamsHelper {
    @DoNotInline
    fun newBuilder(): PictureInPictureParams.Builder {
        return PictureInPictureParams.Builder()
    }
}
