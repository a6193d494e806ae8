// Stand-in for the audience measurement SDK's event, not the real library: sendEvent() accepts
// the event and only writes it to the device log (when logging is on); nothing is sent.
package com.gemius.sdk.audience;

import android.content.Context;
import android.util.Log;

import com.gemius.sdk.Config;

public class AudienceEvent extends BaseEvent {
    public AudienceEvent(Context context) {
    }

    public void sendEvent() {
        if (Config.isLoggingEnabled()) {
            Log.d("AudienceEvent", eventType + " " + extraParameters + " for "
                    + AudienceConfig.getSingleton().getScriptIdentifier());
        }
    }
}
