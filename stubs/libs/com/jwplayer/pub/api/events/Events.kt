// Stand-in for the video player's event types and event classes, not the real library.
package com.jwplayer.pub.api.events

import com.jwplayer.pub.api.PlayerState
import com.jwplayer.pub.api.events.listeners.AdvertisingEvents
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents

/** An event kind, typed by the listener interface that receives it. */
class EventType<T> private constructor(private val name: String) {
    override fun toString() = name

    /**
     * No AD_SKIPPED type is defined here, unlike the real SDK, so an OnAdSkippedListener cannot be
     * registered through addListener.
     */
    companion object {
        @JvmField val TIME = EventType<VideoPlayerEvents.OnTimeListener>("time")
        @JvmField val READY = EventType<VideoPlayerEvents.OnReadyListener>("ready")
        @JvmField val PLAY = EventType<VideoPlayerEvents.OnPlayListener>("play")
        @JvmField val PAUSE = EventType<VideoPlayerEvents.OnPauseListener>("pause")
        @JvmField val COMPLETE = EventType<VideoPlayerEvents.OnCompleteListener>("complete")
        @JvmField val ERROR = EventType<VideoPlayerEvents.OnErrorListener>("error")
        @JvmField val SETUP_ERROR = EventType<VideoPlayerEvents.OnSetupErrorListener>("setupError")
        @JvmField val FULLSCREEN = EventType<VideoPlayerEvents.OnFullscreenListener>("fullscreen")
        @JvmField val MUTE = EventType<VideoPlayerEvents.OnMuteListener>("mute")
        @JvmField val AD_REQUEST = EventType<AdvertisingEvents.OnAdRequestListener>("adRequest")
        @JvmField val AD_PLAY = EventType<AdvertisingEvents.OnAdPlayListener>("adPlay")
        @JvmField val AD_PAUSE = EventType<AdvertisingEvents.OnAdPauseListener>("adPause")
        @JvmField val AD_COMPLETE = EventType<AdvertisingEvents.OnAdCompleteListener>("adComplete")
        @JvmField val AD_WARNING = EventType<AdvertisingEvents.OnAdWarningListener>("adWarning")
        @JvmField val AD_ERROR = EventType<AdvertisingEvents.OnAdErrorListener>("adError")
    }
}

/**
 * TimeEvent carries no data in this stub, while the real event reports the playback position and
 * duration.
 */
class TimeEvent
class ReadyEvent
class PlayEvent(val oldState: PlayerState)
class PauseEvent(val oldState: PlayerState)
class CompleteEvent
class FullscreenEvent(val fullscreen: Boolean)
class MuteEvent(val mute: Boolean)
class ErrorEvent(val message: String)
class SetupErrorEvent(val message: String)

class AdRequestEvent
class AdPlayEvent
class AdPauseEvent
class AdCompleteEvent(val client: String, val tag: String, val creativeType: String)
class AdSkippedEvent
class AdWarningEvent(val tag: String, val message: String, val adErrorCode: Int, val code: Int)
class AdErrorEvent(val tag: String, val message: String)
