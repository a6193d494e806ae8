// Stand-in for the audience measurement SDK's event base, not the real library: an event type and
// extra parameters.
package com.gemius.sdk.audience;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseEvent {
    public enum EventType { FULL_PAGEVIEW }

    protected EventType eventType;
    protected final Map<String, String> extraParameters = new LinkedHashMap<>();

    public void setEventType(EventType type) {
        eventType = type;
    }

    public void addExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }
}
