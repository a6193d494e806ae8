/*
 * Tracks the one JWPlayer treated as active, so activating another halts the previous one, and
 * decides from saved settings whether videos may autoplay.
 */
package bg.synebex.android.views.videoplayer

import android.content.Context

import bg.synebex.android.models.settings.Setting
import bg.synebex.android.util.Preferences
import bg.synebex.android.util.Utils

import com.jwplayer.pub.api.JWPlayer
import com.jwplayer.pub.api.PlayerState

object JWPlayerService {

    @JvmField
    var mActivePlayer: JWPlayer? = null

    fun onPlayerActive(newActivePlayer: JWPlayer) {
        // This runs before the reassignment, so pauseCurrent acts on the old player; re-activating
        // the same player leaves it playing.
        if(newActivePlayer != mActivePlayer) {
            pauseCurrent()
        }
        mActivePlayer = newActivePlayer
    }

    fun pauseCurrent() {
        if(mActivePlayer?.state == PlayerState.PLAYING)
            mActivePlayer?.pause()
        else
            mActivePlayer?.stop()
    }

    fun IsAutoPlaySettingActive(context: Context): Boolean {
        // With the Wi-Fi-only option on, autoplay needs both Wi-Fi and the autoplay setting;
        // otherwise the autoplay setting alone decides.
        return if(Preferences.getSettingPreferenceBool(context, Setting.SettingID.VideoAutoPlayOnWifIOnly)){
            Utils.isWiFiEnabled(context) && Preferences.getSettingPreferenceBool(context, Setting.SettingID.VideoAutoPlay)
        } else
            Preferences.getSettingPreferenceBool(context, Setting.SettingID.VideoAutoPlay)
    }

}
