/*
 * Sets up app-wide services once when the process starts and keeps the running Application
 * reachable through a static getter. onCreate copies the bundled database if it is absent, starts
 * push messaging, the Stetho debug bridge and location search, then applies the user's analytics
 * opt-out preference.
 */
package de.solrovik.android;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.facebook.stetho.Stetho;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.onesignal.OneSignal;

import de.solrovik.android.db.DatabaseHelper;
import de.solrovik.android.util.LocationHelper;

import timber.log.Timber;

public class MotorradTreff extends Application {
    public static final String TRACKING_PREF_KEY = "trackingKeyPref";
    private static final String TAG = MotorradTreff.class.getSimpleName();
    private static MotorradTreff singleton = null;

    @Override
    public void onCreate() {
        // Stored before anything else, so getInstance returns this instance from here on; before
        // onCreate runs it returns null.
        singleton = this;
        Log.d(TAG, "************** OnCreateApplication ****************");
        DatabaseHelper.copyIfNotExist(getApplicationContext());
        OneSignal.startInit(this).init();
        Stetho.initializeWithDefaults(this);
        // A failure to start location search is only printed, so the rest of the setup still runs.
        try {
            LocationHelper.startSearchingLocation(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing preference reads as false, so analytics stays on until the user opts out.
        GoogleAnalytics.getInstance(getApplicationContext()).setAppOptOut(prefs.getBoolean(TRACKING_PREF_KEY, false));
        Timber.d("Analytics opted out? " + GoogleAnalytics.getInstance(this).getAppOptOut());
        super.onCreate();
    }

    public static MotorradTreff getInstance() {
        return singleton;
    }
}
