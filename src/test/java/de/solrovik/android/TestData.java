package de.solrovik.android;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

import de.solrovik.android.activity.MainActivity;
import de.solrovik.android.activity.Search;
import de.solrovik.android.db.DatabaseHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import appserver.AppServer;

/**
 * Test rows written into the database the app opens, the static state the app keeps between
 * screens cleared, and the server stand-in on a free port.
 */
public final class TestData {

    /**
     * Columns and values alternate: insert("MeetingPointData", "uid", 1, "name", "A").
     */
    public static void insert(String table, Object... columnsAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
        }
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.insertOrThrow(table, null, values);
    }

    public static void meetingPoint(int uid, String name, String lat, String lng, String categories) {
        insert("MeetingPointData", "uid", uid, "name", name, "street", "Hauptstr.", "street_number", uid,
                "zipcode", "1000" + uid, "city", "Stadt" + uid, "country", "DE", "geo_latitude", lat,
                "geo_longitude", lng, "exhibitor_category_id", categories);
    }

    public static void address(int uid, String name, String lat, String lng, String categories, String models) {
        insert("MeetingPointAddress", "uid", uid, "name", name, "street", "Ring", "street_number", uid,
                "zipcode", "2000" + uid, "city", "Ort" + uid, "country", "DE", "geo_latitude", lat,
                "geo_longitude", lng, "address_category_id", categories, "address_model_id", models);
    }

    public static void resetState() throws Exception {
        DatabaseHelper.resetModels();
        MainActivity.isMapOrListMeetingPoint = 0;
        MainActivity.isMapOrListAddress = 0;
        Search.newDataMeetingpoints = true;
        Search.newDataAddresses = true;
    }

    /**
     * Serves folder as the app's HTTP and HTTPS proxy until stopped.
     */
    public static AppServer serve(File folder) throws Exception {
        AppServer server = AppServer.start(folder, 0);
        for (String scheme : new String[] {"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(server.getPort()));
        }
        return server;
    }

    public static void file(File folder, String path, byte[] content) throws Exception {
        File file = new File(folder, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
    }

    /**
     * A tap, and what it posts: ButterKnife's debounced click listeners take the next click only
     * after the main looper has run.
     */
    public static void click(View view) {
        view.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The screen name that the latest Analytics hit carries, as the stand-in logs it.
     */
    public static String lastScreenName() {
        List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("Analytics");
        Matcher screen = Pattern.compile("&cd=([^,}]*)").matcher(hits.get(hits.size() - 1).msg);
        return screen.find() ? screen.group(1) : null;
    }

    /**
     * Lets background work (AsyncTasks, HTTP) finish and runs what it posts to the main looper.
     */
    public static void settle() throws Exception {
        ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            main.idle();
        }
    }
}
