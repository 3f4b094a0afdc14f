package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Analytics v3's MapBuilder (not served): builds a hit's fields.
 */
public class MapBuilder {

    private final Map<String, String> map = new HashMap<>();

    public static MapBuilder createAppView() {
        return new MapBuilder().set("hitType", "appview");
    }

    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        // A null value becomes the string "null" here; the real MapBuilder stores null.
        return new MapBuilder().set("hitType", "event").set("eventCategory", category)
                .set("eventAction", action).set("eventLabel", label).set("eventValue", String.valueOf(value));
    }

    public MapBuilder set(String key, String value) {
        map.put(key, value);
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<>(map);
    }
}
