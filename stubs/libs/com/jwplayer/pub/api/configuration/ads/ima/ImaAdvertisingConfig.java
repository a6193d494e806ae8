// Stand-in for the video player's IMA ad config, not the real library: holds the ad schedule.
package com.jwplayer.pub.api.configuration.ads.ima;

import com.jwplayer.pub.api.media.ads.AdBreak;

import java.util.List;

public class ImaAdvertisingConfig {
    private final List<AdBreak> schedule;

    private ImaAdvertisingConfig(List<AdBreak> schedule) {
        this.schedule = schedule;
    }

    public static class Builder {
        private List<AdBreak> schedule;

        public Builder schedule(List<AdBreak> schedule) { this.schedule = schedule; return this; }
        public ImaAdvertisingConfig build() { return new ImaAdvertisingConfig(schedule); }
    }
}
