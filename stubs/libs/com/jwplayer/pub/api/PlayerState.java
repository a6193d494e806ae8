// Stand-in for the video player's state enum, not the real library.
package com.jwplayer.pub.api;

public enum PlayerState {
    IDLE, PLAYING, PAUSED
}
