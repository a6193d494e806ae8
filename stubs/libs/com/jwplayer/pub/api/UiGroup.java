// Stand-in for the video player's UI group enum, not the real library.
package com.jwplayer.pub.api;

public enum UiGroup {
    ADS_CONTROL, OVERLAY
}
