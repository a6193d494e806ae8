// Stand-in for the video player's config, not the real library: holds what the builder is given.
package com.jwplayer.pub.api.configuration;

import com.jwplayer.pub.api.configuration.ads.ima.ImaAdvertisingConfig;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import java.util.List;

public class PlayerConfig {
    private final boolean allowCrossProtocolRedirects;
    private final List<PlaylistItem> playlist;
    private final UiConfig uiConfig;
    private final String image;
    private final boolean autostart;
    private final SharingConfig sharingConfig;
    private final boolean preload;
    private final boolean mute;
    private final ImaAdvertisingConfig advertisingConfig;

    private PlayerConfig(Builder b) {
        allowCrossProtocolRedirects = b.allowCrossProtocolRedirects;
        playlist = b.playlist;
        uiConfig = b.uiConfig;
        image = b.image;
        autostart = b.autostart;
        sharingConfig = b.sharingConfig;
        preload = b.preload;
        mute = b.mute;
        advertisingConfig = b.advertisingConfig;
    }

    /**
     * Only these three of the nine stored values can be read back in this stub; the real config
     * also has getters for the others, such as the playlist.
     */
    public SharingConfig getSharingConfig() { return sharingConfig; }
    public boolean getAutostart() { return autostart; }
    public boolean getMute() { return mute; }

    public static class Builder {
        private boolean allowCrossProtocolRedirects;
        private List<PlaylistItem> playlist;
        private UiConfig uiConfig;
        private String image;
        private boolean autostart;
        private SharingConfig sharingConfig;
        private boolean preload;
        private boolean mute;
        private ImaAdvertisingConfig advertisingConfig;

        public Builder allowCrossProtocolRedirects(boolean allow) { allowCrossProtocolRedirects = allow; return this; }
        public Builder playlist(List<PlaylistItem> playlist) { this.playlist = playlist; return this; }
        public Builder uiConfig(UiConfig uiConfig) { this.uiConfig = uiConfig; return this; }
        public Builder image(String image) { this.image = image; return this; }
        public Builder autostart(boolean autostart) { this.autostart = autostart; return this; }
        public Builder sharingConfig(SharingConfig sharingConfig) { this.sharingConfig = sharingConfig; return this; }
        public Builder preload(boolean preload) { this.preload = preload; return this; }
        public Builder mute(boolean mute) { this.mute = mute; return this; }
        public Builder advertisingConfig(ImaAdvertisingConfig config) { advertisingConfig = config; return this; }
        public PlayerConfig build() { return new PlayerConfig(this); }
    }
}
