// Stand-in for the video player's playlist item, not the real library: holds what the builder is given.
package com.jwplayer.pub.api.media.playlists;

import java.util.Map;

/**
 * No getters here, unlike the library's PlaylistItem, so built values cannot be read back.
 */
public class PlaylistItem {
    private final String file;
    private final String image;
    private final Map<String, String> httpHeaders;
    private final int startTime;

    private PlaylistItem(Builder b) {
        file = b.file;
        image = b.image;
        httpHeaders = b.httpHeaders;
        startTime = b.startTime;
    }

    public static class Builder {
        private String file;
        private String image;
        private Map<String, String> httpHeaders;
        private int startTime;

        public Builder file(String file) { this.file = file; return this; }
        public Builder image(String image) { this.image = image; return this; }
        public Builder httpHeaders(Map<String, String> headers) { this.httpHeaders = headers; return this; }
        public Builder startTime(int seconds) { this.startTime = seconds; return this; }
        public PlaylistItem build() { return new PlaylistItem(this); }
    }
}
