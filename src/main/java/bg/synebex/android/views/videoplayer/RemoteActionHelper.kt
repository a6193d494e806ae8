/*
 * Wraps construction of a RemoteAction, which exists only from API 26. It is kept out of line so
 * callers on older releases never touch the class, and it passes the icon, title, description and
 * intent through unchanged.
 */
package bg.synebex.android.views.videoplayer

import android.app.PendingIntent
import android.app.RemoteAction
import android.graphics.drawable.Icon

import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi

@RequiresApi(26)
internal object RemoteActionHelper {
    @DoNotInline
    fun create(icon: Icon, title: CharSequence, description: CharSequence, intent: PendingIntent): RemoteAction {
        return RemoteAction(
            icon, title, description, intent
        )
    }
}
