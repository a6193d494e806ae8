// Stand-in for the video player, not the real library: renders nothing; keeps state and sends
// events to the registered listeners. setup() checks the licence, which no key passes, so it
// reports a setup error and the player stays idle.
package com.jwplayer.pub.api;

import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.events.EventType;
import com.jwplayer.pub.api.events.FullscreenEvent;
import com.jwplayer.pub.api.events.MuteEvent;
import com.jwplayer.pub.api.events.PauseEvent;
import com.jwplayer.pub.api.events.PlayEvent;
import com.jwplayer.pub.api.events.ReadyEvent;
import com.jwplayer.pub.api.events.SetupErrorEvent;
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents;
import com.jwplayer.pub.api.license.LicenseUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JWPlayer {
    private final Map<EventType<?>, List<Object>> listeners = new HashMap<>();
    private PlayerConfig config;
    private PlayerState state = PlayerState.IDLE;
    private boolean ready;
    private boolean fullscreen;
    private boolean mute;
    private double position;

    public <T> void addListener(EventType<T> type, T listener) {
        List<Object> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(type, list);
        }
        list.add(listener);
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> listeners(EventType<T> type) {
        List<Object> list = listeners.get(type);
        return list == null ? new ArrayList<T>() : new ArrayList<>((List<T>) (List<?>) list);
    }

    public void setup(PlayerConfig config) {
        this.config = config;
        ready = false;
        state = PlayerState.IDLE;
        position = 0;
        String licenseError = LicenseUtil.checkLicense();
        if (licenseError != null) {
            for (VideoPlayerEvents.OnSetupErrorListener l : listeners(EventType.SETUP_ERROR)) {
                l.onSetupError(new SetupErrorEvent(licenseError));
            }
            return;
        }
        ready = true;
        mute = config.getMute();
        for (VideoPlayerEvents.OnReadyListener l : listeners(EventType.READY)) l.onReady(new ReadyEvent());
        if (config.getAutostart()) play();
    }

    public PlayerConfig getConfig() {
        return config;
    }

    public PlayerState getState() {
        return state;
    }

    public void play() {
        if (!ready || state == PlayerState.PLAYING) return;
        PlayerState old = state;
        state = PlayerState.PLAYING;
        for (VideoPlayerEvents.OnPlayListener l : listeners(EventType.PLAY)) l.onPlay(new PlayEvent(old));
    }

    public void pause() {
        if (state != PlayerState.PLAYING) return;
        state = PlayerState.PAUSED;
        for (VideoPlayerEvents.OnPauseListener l : listeners(EventType.PAUSE)) l.onPause(new PauseEvent(PlayerState.PLAYING));
    }

    public void stop() {
        state = PlayerState.IDLE;
        position = 0;
    }

    public void seek(double seconds) {
        if (ready) position = seconds;
    }

    /** Seconds played; the stand-in renders nothing, so it moves only by seek(). */
    public double getPosition() {
        return position;
    }

    /** Seconds; 0 (unknown) as no media is loaded. */
    public double getDuration() {
        return 0;
    }

    /** Percent buffered; nothing is loaded. */
    public int getBuffer() {
        return 0;
    }

    public boolean getFullscreen() {
        return fullscreen;
    }

    /**
     * The allowRotation argument is ignored here, whereas the real player uses it to decide
     * whether the screen may rotate when fullscreen is entered.
     */
    public void setFullscreen(boolean fullscreen, boolean allowRotation) {
        if (this.fullscreen == fullscreen) return;
        this.fullscreen = fullscreen;
        for (VideoPlayerEvents.OnFullscreenListener l : listeners(EventType.FULLSCREEN)) l.onFullscreen(new FullscreenEvent(fullscreen));
    }

    public boolean getMute() {
        return mute;
    }

    /** Toggles mute. */
    public void setMute() {
        mute = !mute;
        for (VideoPlayerEvents.OnMuteListener l : listeners(EventType.MUTE)) l.onMute(new MuteEvent(mute));
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        for (VideoPlayerEvents.OnMuteListener l : listeners(EventType.MUTE)) l.onMute(new MuteEvent(mute));
    }

    /** The stand-in has no picture to move into picture-in-picture. */
    public void enterPictureInPictureMode() {
    }
}
