// Stand-in for the video player's playback listener interfaces, not the real library.
package com.jwplayer.pub.api.events.listeners;

import com.jwplayer.pub.api.events.CompleteEvent;
import com.jwplayer.pub.api.events.ErrorEvent;
import com.jwplayer.pub.api.events.FullscreenEvent;
import com.jwplayer.pub.api.events.MuteEvent;
import com.jwplayer.pub.api.events.PauseEvent;
import com.jwplayer.pub.api.events.PlayEvent;
import com.jwplayer.pub.api.events.ReadyEvent;
import com.jwplayer.pub.api.events.SetupErrorEvent;
import com.jwplayer.pub.api.events.TimeEvent;

/**
 * Nine playback listeners only; the library's VideoPlayerEvents also has others, such as
 * OnBufferListener and OnSeekListener.
 */
public interface VideoPlayerEvents {
    interface OnTimeListener { void onTime(TimeEvent event); }
    interface OnReadyListener { void onReady(ReadyEvent event); }
    interface OnPlayListener { void onPlay(PlayEvent event); }
    interface OnPauseListener { void onPause(PauseEvent event); }
    interface OnCompleteListener { void onComplete(CompleteEvent event); }
    interface OnFullscreenListener { void onFullscreen(FullscreenEvent event); }
    interface OnMuteListener { void onMute(MuteEvent event); }
    interface OnErrorListener { void onError(ErrorEvent event); }
    interface OnSetupErrorListener { void onSetupError(SetupErrorEvent event); }
}
