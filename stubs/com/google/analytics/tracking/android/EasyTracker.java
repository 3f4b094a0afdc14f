package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Google Analytics v3's EasyTracker (not served): one tracker for the app; an
 * activity's start and stop are logged as hits.
 */
public class EasyTracker extends Tracker {

    private static EasyTracker instance;

    private EasyTracker(Context context) {
        super(context);
    }

    public static synchronized EasyTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EasyTracker(context);
        }
        return instance;
    }

    public void activityStart(Activity activity) {
        send(MapBuilder.createAppView().set("activityStart", activity.getClass().getSimpleName()).build());
    }

    public void activityStop(Activity activity) {
        send(MapBuilder.createAppView().set("activityStop", activity.getClass().getSimpleName()).build());
    }
}
