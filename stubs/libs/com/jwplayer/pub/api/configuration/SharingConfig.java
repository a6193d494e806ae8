// Stand-in for the video player's sharing config, not the real library: holds the share link.
package com.jwplayer.pub.api.configuration;

public class SharingConfig {
    private final String link;

    private SharingConfig(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    public static class Builder {
        private String link;

        public Builder link(String link) { this.link = link; return this; }
        public SharingConfig build() { return new SharingConfig(link); }
    }
}
