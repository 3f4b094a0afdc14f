/*
 * Robolectric tests of the database update that runs at app start. A local server serves a version
 * file and a database file from a temporary folder laid out as host and path. A served version
 * above the stored one downloads the database, stores the new version and shows a success dialog;
 * confirming it brings up the new data. A version not above the stored one downloads nothing. A
 * failed download shows a failure dialog and keeps the old data and version.
 */
package de.solrovik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import de.solrovik.android.activity.MainActivity;
import de.solrovik.android.db.DatabaseHelper;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class DatabaseUpdateTest {

    private File folder;
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        TestData.resetState();
        // Clears dialogs left by earlier tests, so lastDialog returns null until this test's start
        // shows one.
        ShadowAlertDialog.reset();
        // The local database starts with one meeting point, Alter Treff, at 52.5, 13.4.
        TestData.meetingPoint(1, "Alter Treff", "52.5", "13.4", "");
        folder = Files.createTempDirectory("server").toFile();
        server = TestData.serve(folder);
        // Only HTTPS reaches the server here, so the update fails if it is fetched in cleartext.
        System.clearProperty("http.proxyHost");
    }

    @After
    public void tearDown() {
        server.stop();
        System.setProperty("http.proxyHost", "127.0.0.1");
    }

    void serveVersion(String version) throws Exception {
        TestData.file(folder, "app.bikemeet.example/uploads/version_v2", version.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The bundled (empty) database with one meeting point and one shop of the server's.
     */
    void serveDatabase() throws Exception {
        // Starting from the bundled asset keeps the schema the app expects; the same ContentValues
        // then carries uid 2 and the coordinates into the address row as well.
        File db = new File(folder, "app.bikemeet.example/uploads/Database_v2.db");
        db.getParentFile().mkdirs();
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("Database_v2.db")) {
            Files.copy(in, db.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        SQLiteDatabase sql = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        ContentValues row = new ContentValues();
        row.put("uid", 2);
        row.put("name", "Neuer Treff");
        row.put("geo_latitude", "48.1");
        row.put("geo_longitude", "11.5");
        sql.insertOrThrow("MeetingPointData", null, row);
        row.put("name", "Neuer Shop");
        row.put("address_category_id", "19");
        sql.insertOrThrow("MeetingPointAddress", null, row);
        sql.close();
    }

    static AlertDialog lastDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void higherServerVersionReplacesTheDatabaseAndShowsTheNewData() throws Exception {
        // The first start sees version 80, equal to the stored one, so nothing is fetched before
        // the real update.
        serveVersion("80");
        AppTest.open(AppTest.start(), R.id.nav_shops);
        // The trailing newline in the version file must still be read as 95.
        serveVersion("95\n");
        serveDatabase();
        MainActivity activity = AppTest.start();

        AlertDialog done = lastDialog();
        assertEquals(activity.getString(R.string.db_download_succeed_message), shadowOf(done).getMessage());
        assertEquals(95, DatabaseHelper.getDatabaseVersion(activity));
        TestData.click(done.getButton(DialogInterface.BUTTON_POSITIVE));
        TestData.settle();
        assertEquals(List.of("Neuer Treff"), MeetingPointsTest.titles(MeetingPointsTest.map(activity)));
        AppTest.open(activity, R.id.nav_shops);
        assertEquals("Neuer Shop", MeetingPointsTest.rowName(MeetingPointsTest.list(activity), 0));

        // Another start with version 95 already stored shows no new dialog, so the latest is still
        // the success one.
        AppTest.start();
        assertSame(done, lastDialog());
    }

    @Test
    public void versionNotAboveTheStoredOneDownloadsNothing() throws Exception {
        serveVersion("80");
        serveDatabase();
        MainActivity activity = AppTest.start();
        assertEquals(null, lastDialog());
        assertEquals(List.of("Alter Treff"), MeetingPointsTest.titles(MeetingPointsTest.map(activity)));
    }

    @Test
    public void failedDownloadShowsItsDialogAndKeepsTheOldDatabase() throws Exception {
        // Version 95 is served but no database file is, so the download fails and the stored
        // version stays at 80.
        serveVersion("95");
        MainActivity activity = AppTest.start();

        AlertDialog failed = lastDialog();
        assertNotNull(failed);
        assertEquals(activity.getString(R.string.db_download_failed_message), shadowOf(failed).getMessage());
        assertEquals(80, DatabaseHelper.getDatabaseVersion(activity));
        TestData.click(failed.getButton(DialogInterface.BUTTON_POSITIVE));
        TestData.settle();
        assertEquals(List.of("Alter Treff"), MeetingPointsTest.titles(MeetingPointsTest.map(activity)));
    }
}
