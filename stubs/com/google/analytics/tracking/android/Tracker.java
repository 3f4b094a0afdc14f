package com.google.analytics.tracking.android;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Analytics v3's Tracker (not served): logs each hit, with the fields set
 * before it, under the tag "Analytics"; sends nothing while the app has opted out.
 */
public class Tracker {

    static final String TAG = "Analytics";
    private final Context context;
    private final Map<String, String> fields = new HashMap<>();

    Tracker(Context context) {
        this.context = context.getApplicationContext();
    }

    public void set(String key, String value) {
        fields.put(key, value);
    }

    public void send(Map<String, String> hit) {
        if (GoogleAnalytics.getInstance(context).getAppOptOut()) {
            return;
        }
        Map<String, String> all = new HashMap<>(fields);
        all.putAll(hit);
        Log.i(TAG, "hit " + all);
    }
}
