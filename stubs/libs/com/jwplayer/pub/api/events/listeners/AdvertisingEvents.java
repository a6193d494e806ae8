// Stand-in for the video player's advertising listener interfaces, not the real library.
package com.jwplayer.pub.api.events.listeners;

import com.jwplayer.pub.api.events.AdCompleteEvent;
import com.jwplayer.pub.api.events.AdErrorEvent;
import com.jwplayer.pub.api.events.AdPauseEvent;
import com.jwplayer.pub.api.events.AdPlayEvent;
import com.jwplayer.pub.api.events.AdRequestEvent;
import com.jwplayer.pub.api.events.AdSkippedEvent;
import com.jwplayer.pub.api.events.AdWarningEvent;

/**
 * Seven ad listeners only; the library's AdvertisingEvents also has others, such as
 * OnAdClickListener and OnAdImpressionListener.
 */
public interface AdvertisingEvents {
    interface OnAdRequestListener { void onAdRequest(AdRequestEvent event); }
    interface OnAdPlayListener { void onAdPlay(AdPlayEvent event); }
    interface OnAdPauseListener { void onAdPause(AdPauseEvent event); }
    interface OnAdCompleteListener { void onAdComplete(AdCompleteEvent event); }
    interface OnAdSkippedListener { void onAdSkipped(AdSkippedEvent event); }
    interface OnAdWarningListener { void onAdWarning(AdWarningEvent event); }
    interface OnAdErrorListener { void onAdError(AdErrorEvent event); }
}
