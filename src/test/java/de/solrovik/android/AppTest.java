/*
 * Robolectric tests of the app's start and drawer navigation, each run after TestData.resetState.
 * start, section and open are package helpers that BarcodeTest and DatabaseUpdateTest also use.
 * start builds MainActivity through resume, section returns the fragment in the content container,
 * and open selects a drawer item. Both start and open end in TestData.settle.
 */
package de.solrovik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;

import de.solrovik.android.activity.MainActivity;
import de.solrovik.android.db.DatabaseHelper;
import de.solrovik.android.fragment.MeetingpointsList;
import de.solrovik.android.fragment.MeetingpointsMap;
import de.solrovik.android.fragment.MoreFragment;
import de.solrovik.android.fragment.NewsFragment;
import de.solrovik.android.fragment.barcode.BarcodeFragment;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Before
    public void setUp() throws Exception {
        TestData.resetState();
    }

    static MainActivity start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestData.settle();
        return activity;
    }

    static Fragment section(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
    }

    static void open(MainActivity activity, int navItem) throws Exception {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // performIdentifierAction returns false for an item nothing handles, so a missing or
        // unwired menu id fails here.
        assertTrue(nav.getMenu().performIdentifierAction(navItem, 0));
        TestData.settle();
    }

    @Test
    public void startCopiesTheDatabaseAndShowsTheMeetingPointsMap() throws Exception {
        MainActivity activity = start();

        File db = RuntimeEnvironment.getApplication().getDatabasePath("Database_v2.db");
        // The path the helper opens must match the app's own database path for this file name.
        assertEquals(db.getPath(), DatabaseHelper.DB_PATH);
        assertTrue(db.exists());
        for (String table : new String[] {"MeetingPointData", "MeetingPointCategories", "MeetingPointAddress",
                "MeetingPointAddressCategories", "MeetingPointAddressModels", "MeetingPointAddressKeys"}) {
            // SELECT COUNT(*) yields one row for an existing table even when it is empty, so
            // moveToFirst succeeds; a missing table makes rawQuery throw instead.
            Cursor c = new DatabaseHelper(activity).getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + table, null);
            assertTrue(c.moveToFirst());
            c.close();
        }
        assertEquals("Treffpunkte", activity.getSupportActionBar().getTitle());
        assertTrue(section(activity) instanceof MeetingpointsMap);
    }

    @Test
    public void drawerOpensEachSectionWithItsTitleAndBackReturnsHome() throws Exception {
        MainActivity activity = start();
        // Titles are matched by position: home 0, news 3, more 5, barcode 6, shops 8.
        String[] titles = activity.getResources().getStringArray(R.array.menu_entries);

        open(activity, R.id.nav_news);
        assertTrue(section(activity) instanceof NewsFragment);
        assertEquals(titles[3], activity.getSupportActionBar().getTitle());

        open(activity, R.id.nav_barcode);
        assertTrue(section(activity) instanceof BarcodeFragment);
        assertEquals(titles[6], activity.getSupportActionBar().getTitle());

        open(activity, R.id.nav_more);
        assertTrue(section(activity) instanceof MoreFragment);
        assertEquals(titles[5], activity.getSupportActionBar().getTitle());

        open(activity, R.id.nav_shops);
        assertTrue(section(activity) instanceof MeetingpointsList);
        // The shops entry reuses the list fragment, with dataOrAddress 2.
        assertEquals(2, section(activity).getArguments().getInt("dataOrAddress"));
        assertEquals(titles[8], activity.getSupportActionBar().getTitle());

        // Back from a section returns to the map with the first title and keeps the activity; back
        // from the map then finishes it.
        activity.onBackPressed();
        TestData.settle();
        assertTrue(section(activity) instanceof MeetingpointsMap);
        assertEquals(titles[0], activity.getSupportActionBar().getTitle());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
