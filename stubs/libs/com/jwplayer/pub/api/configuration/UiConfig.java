// Stand-in for the video player's UI config, not the real library: holds the UI groups to show.
package com.jwplayer.pub.api.configuration;

import com.jwplayer.pub.api.UiGroup;

import java.util.EnumSet;
import java.util.Set;

public class UiConfig {
    private final Set<UiGroup> shown;

    private UiConfig(Set<UiGroup> shown) {
        this.shown = shown;
    }

    public static class Builder {
        private final Set<UiGroup> shown = EnumSet.noneOf(UiGroup.class);

        public Builder show(UiGroup group) { shown.add(group); return this; }
        public UiConfig build() { return new UiConfig(EnumSet.copyOf(shown)); }
    }
}
