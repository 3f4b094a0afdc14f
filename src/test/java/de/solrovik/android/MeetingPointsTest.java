/*
 * Robolectric tests for MainActivity's map and list sections covering meeting point data,
 * addresses and shops, plus the list adapter's row styling. setUp seeds three data points, one
 * with empty coordinates, and two addresses. Each test starts the app through AppTest and switches
 * section by navigation id or by a menu item sent to the current section. After a fragment swap it
 * calls TestData.settle before reading views. Assertions compare marker titles, list rows, and the
 * extras of the detail intent started by a click.
 */
package de.solrovik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

import de.solrovik.android.activity.MainActivity;
import de.solrovik.android.activity.MeetingPointDetailActivity;
import de.solrovik.android.adapter.MeetingPointListAdapter;
import de.solrovik.android.fragment.MeetingpointsList;
import de.solrovik.android.fragment.MeetingpointsMap;
import de.solrovik.android.helper.MeetingPointsDataHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MeetingPointsTest {

    @Before
    public void setUp() throws Exception {
        TestData.resetState();
        TestData.meetingPoint(11, "Bikertreff Nord", "53.5", "10.0", "7");
        TestData.meetingPoint(12, "Kaffee am Pass", "47.4", "11.2", "2");
        // Point 13 has empty coordinates. The map tests expect two markers without it, while the
        // list test still counts three rows.
        TestData.meetingPoint(13, "Ohne Koordinaten", "", "", "2");
        TestData.address(21, "Werkstatt Süd", "48.1", "11.5", "3", "5");
        // Address 22 carries "19", the value the shops test expects to select it as the only row.
        TestData.address(22, "Motorrad-Shop", "50.1", "8.6", "19", "");
    }

    static GoogleMap map(MainActivity activity) {
        return ((MapView) activity.findViewById(R.id.map)).getMap();
    }

    static List<String> titles(GoogleMap map) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            titles.add(marker.getTitle());
        }
        return titles;
    }

    static ListView list(MainActivity activity) {
        return activity.findViewById(R.id.lv_meetingpoints);
    }

    /**
     * Passing a null convertView makes the adapter inflate and bind a new row, so the text read is
     * what getView binds for that position.
     */
    static String rowName(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tv_mp_name)).getText().toString();
    }

    /**
     * The click is performed with the adapter's item id. The tests then find the row's uid in the
     * started intent, so the id and the uid must agree.
     */
    static Intent clickRow(MainActivity activity, int position) {
        ListView list = list(activity);
        ListAdapter adapter = list.getAdapter();
        list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void dataMapShowsOneMarkerPerLocatedPointAndOpensTheDetail() throws Exception {
        MainActivity activity = AppTest.start();

        GoogleMap map = map(activity);
        assertEquals(List.of("Bikertreff Nord", "Kaffee am Pass"), titles(map));
        // With two located points at latitudes 53.5 and 47.4, the camera centre is expected at
        // their midpoint, (53.5 + 47.4) / 2 = 50.45, within 0.01.
        assertEquals(50.45, map.getCameraPosition().target.latitude, 0.01);

        // Marker index 1 is the second located point, uid 12. Its info window click opens the
        // detail with kind 0.
        map.clickInfoWindow(map.getMarkers().get(1));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MeetingPointDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(12, intent.getIntExtra("MeetingPoint.Intent", -1));
        assertEquals(0, intent.getIntExtra("DataOrAddress.Intent", -1));
    }

    @Test
    public void dataListSwitchesFromTheMapAndOpensTheDetailByUid() throws Exception {
        MainActivity activity = AppTest.start();
        // The menu item goes to the current section fragment. settle lets the replacement fragment
        // attach before its type is checked.
        AppTest.section(activity).onOptionsItemSelected(new RoboMenuItem(R.id.action_view_list));
        TestData.settle();
        assertTrue(AppTest.section(activity) instanceof MeetingpointsList);

        ListView list = list(activity);
        // The list holds all three points, including the one without coordinates, in the order uid
        // 11, 12, 13, as row 1 reading the uid 12 name shows.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Kaffee am Pass", rowName(list, 1));
        Intent intent = clickRow(activity, 1);
        assertEquals(12, intent.getIntExtra("MeetingPoint.Intent", -1));
        assertEquals(0, intent.getIntExtra("DataOrAddress.Intent", -1));

        AppTest.section(activity).onOptionsItemSelected(new RoboMenuItem(R.id.action_view_map));
        TestData.settle();
        assertTrue(AppTest.section(activity) instanceof MeetingpointsMap);
    }

    @Test
    public void addressesShowOnTheMapAndInTheList() throws Exception {
        MainActivity activity = AppTest.start();
        AppTest.open(activity, R.id.nav_addresses);

        GoogleMap map = map(activity);
        assertEquals(List.of("Werkstatt Süd", "Motorrad-Shop"), titles(map));
        // Address markers follow the insertion order. The first one opens uid 21 with kind 1,
        // which marks it as an address.
        map.clickInfoWindow(map.getMarkers().get(0));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(21, intent.getIntExtra("MeetingPoint.Intent", -1));
        assertEquals(1, intent.getIntExtra("DataOrAddress.Intent", -1));

        AppTest.section(activity).onOptionsItemSelected(new RoboMenuItem(R.id.action_view_list));
        TestData.settle();
        assertEquals(2, list(activity).getAdapter().getCount());
        intent = clickRow(activity, 1);
        assertEquals(22, intent.getIntExtra("MeetingPoint.Intent", -1));
        assertEquals(1, intent.getIntExtra("DataOrAddress.Intent", -1));
    }

    @Test
    public void shopsListHoldsCategory19OnlyAndHasNoMenu() throws Exception {
        // Row 23 has only a uid and a name, so it has no category and no coordinates. The shops
        // list must leave it out.
        TestData.insert("MeetingPointAddress", "uid", 23, "name", "Ohne Kategorie");
        MainActivity activity = AppTest.start();
        AppTest.open(activity, R.id.nav_shops);

        ListView list = list(activity);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Motorrad-Shop", rowName(list, 0));
        assertEquals(22, clickRow(activity, 0).getIntExtra("MeetingPoint.Intent", -1));
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The shops section adds no search item to the toolbar menu, so findItem returns null.
        assertNull(toolbar.getMenu().findItem(R.id.action_view_search));
    }

    @Test
    public void premiumRowsHaveTheirOwnBackground() {
        // The adapter is built directly over the data helper's list, outside any activity, and
        // rows are requested with a null parent.
        MeetingPointListAdapter adapter = new MeetingPointListAdapter(RuntimeEnvironment.getApplication(),
                MeetingPointsDataHelper.getMeetingpoints(RuntimeEnvironment.getApplication()));
        View premium = adapter.getView(0, null, null);
        View plain = adapter.getView(1, null, null);
        assertNotNull(premium.getBackground());
        // Row 0 (uid 11) gets a ColorDrawable with the premium colour. Row 1 gets no background at
        // all.
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.premium_background),
                ((ColorDrawable) premium.getBackground()).getColor());
        assertNull(plain.getBackground());
        assertEquals(11, adapter.getItemId(0));
    }
}
