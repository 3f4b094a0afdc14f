/*
 * Robolectric tests for the Search activity in its data and address kinds. Category rows are
 * looked up by ids that equal the category ids, and row 9999 is checked when no category is
 * picked. A search combines a name, a typed place resolved through the shadowed Geocoder or the
 * device's last known location, and a range bar. When a search finds hits, the helper's stored
 * list is replaced and the activity finishes. When it finds none, it shows a toast and stays. The
 * form state is restored when Search is opened again, and the reset button clears it.
 */
package de.solrovik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import de.solrovik.android.activity.Search;
import de.solrovik.android.helper.MeetingPointsAddressHelper;
import de.solrovik.android.helper.MeetingPointsDataHelper;
import de.solrovik.android.model.MeetingPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchTest.HostGeocoder.class)
public class SearchTest {

    /**
     * The host's geocoder, stood in: answers with the addresses a test sets.
     */
    @Implements(Geocoder.class)
    public static class HostGeocoder {
        /**
         * Static so that each test can set the answers before Search queries the geocoder. setUp
         * assigns a new list, so matches from one test never reach another.
         */
        static List<Address> matches = new ArrayList<>();

        /**
         * Ignores the query and the limit and returns the same list for any name. "Atlantis" finds
         * nothing only because that test adds no matches.
         */
        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            return matches;
        }
    }

    /**
     * Builds an Address with one address line and coordinates. The choice dialog lists these in
     * the order they were added.
     */
    static Address place(String line, double lat, double lng) {
        Address address = new Address(Locale.GERMANY);
        address.setAddressLine(0, line);
        address.setLatitude(lat);
        address.setLongitude(lng);
        return address;
    }

    @Before
    public void setUp() throws Exception {
        TestData.resetState();
        TestData.insert("MeetingPointCategories", "id", 1, "title", "Premium");
        TestData.insert("MeetingPointCategories", "id", 2, "title", "Café");
        TestData.insert("MeetingPointCategories", "id", 4, "title", "Pass");
        // Hafentreff and Alpentreff carry "2,4", while Elbe Café carries only "2". Elbe Café lies
        // about 9 km from the Hamburg match, inside the 20 km range, yet the first test expects
        // only Hafentreff, so that result depends on category 4.
        TestData.meetingPoint(11, "Hafentreff", "53.55", "10.0", "2,4");
        TestData.meetingPoint(12, "Elbe Café", "53.6", "10.1", "2");
        TestData.meetingPoint(13, "Alpentreff", "48.14", "11.58", "2,4");
        TestData.insert("MeetingPointAddressCategories", "id", 3, "title", "Händler/Werkstatt");
        TestData.insert("MeetingPointAddressCategories", "id", 5, "title", "Zubehör");
        TestData.insert("MeetingPointAddressModels", "id", 1, "title", "Honda");
        TestData.insert("MeetingPointAddressModels", "id", 2, "title", "BMW");
        // Addresses 21 and 22 share category 3 and differ in model (1 and 2). Address 23 has
        // category 5 and no model.
        TestData.address(21, "Honda Händler", "48.1", "11.5", "3", "1");
        TestData.address(22, "BMW Werkstatt", "48.2", "11.6", "3", "2");
        TestData.address(23, "Zubehörladen", "50.1", "8.6", "5", "");
        HostGeocoder.matches = new ArrayList<>();
        // The location test reads the last known GPS location, so these permissions are granted
        // before any Search opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    static Search open(int dataOrAddress) {
        // The kind goes under "dataOrAddress", a different key from the one the detail screens
        // use.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Search.class).putExtra("dataOrAddress", dataOrAddress);
        return Robolectric.buildActivity(Search.class, intent).setup().get();
    }

    static void type(Search search, int id, String text) {
        ((EditText) search.findViewById(id)).setText(text);
    }

    static boolean checked(Search search, int rowId) {
        return ((CheckBox) search.findViewById(rowId).findViewById(R.id.cb_item_search)).isChecked();
    }

    static List<String> names(List<? extends MeetingPoint> points) {
        List<String> names = new ArrayList<>();
        for (MeetingPoint mp : points) {
            names.add(mp.getName());
        }
        return names;
    }

    @Test
    public void dataSearchByCategoriesAndTypedAddressIsStoredAndRestored() {
        HostGeocoder.matches.add(place("München", 48.137, 11.575));
        HostGeocoder.matches.add(place("Hamburg", 53.55, 10.0));
        Search search = open(0);
        TestData.click(search.findViewById(2));
        TestData.click(search.findViewById(4));
        // Picking categories 2 and 4 unchecks row 9999.
        assertFalse(checked(search, 9999));
        type(search, R.id.et_location_auto, "Hamburg");
        ((SeekBar) search.findViewById(R.id.sb_range)).setProgress(15);
        TestData.click(search.findViewById(R.id.bt_search_start));

        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // Two geocoder matches produce a choice dialog with two items. Choosing item 1, the
        // Hamburg match, runs the search, and because it finds a hit Search finishes.
        assertEquals(2, shadowOf(choice).getItems().length);
        shadowOf(choice).clickOnItem(1);
        assertTrue(search.isFinishing());
        assertEquals(List.of("Hafentreff"), names(MeetingPointsDataHelper.getMeetingpoints(search)));

        // A new Search restores the typed place, the progress, the label derived from it, and the
        // checked category rows.
        Search again = open(0);
        assertEquals("Hamburg", ((EditText) again.findViewById(R.id.et_location_auto)).getText().toString());
        assertEquals(15, ((SeekBar) again.findViewById(R.id.sb_range)).getProgress());
        assertEquals("Umkreis: 20 km", ((TextView) again.findViewById(R.id.tv_distance_from_location)).getText().toString());
        assertTrue(checked(again, 2) && checked(again, 4));
        assertFalse(checked(again, 9999));
    }

    @Test
    public void addressSearchByDealerModel() {
        Search search = open(1);
        // The dealer row's checkbox is disabled. Clicking the row instead opens a model dialog
        // titled with the category title followed by " wählen".
        assertFalse(search.findViewById(3).findViewById(R.id.cb_item_search).isEnabled());
        TestData.click(search.findViewById(3));
        AlertDialog models = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Händler/Werkstatt wählen", shadowOf(models).getTitle());
        // BMW is listed first although it was inserted after Honda, so the dialog does not follow
        // insertion order.
        assertEquals("BMW", shadowOf(models).getItems()[0]);
        shadowOf(models).clickOnItem(0);
        // Model 2 is chosen and confirmed. The search then keeps only the category-3 address with
        // that model.
        TestData.click(models.getButton(DialogInterface.BUTTON_POSITIVE));
        TestData.click(search.findViewById(R.id.bt_search_start));

        assertTrue(search.isFinishing());
        assertEquals(List.of("BMW Werkstatt"), names(MeetingPointsAddressHelper.getMeetingpoints(search)));
    }

    @Test
    public void myLocationFiltersByRangeAndNeedsAKnownLocation() {
        Search search = open(0);
        TestData.click(search.findViewById(R.id.bt_mylocation));
        assertEquals("Mein Standort", ((EditText) search.findViewById(R.id.et_location_auto)).getText().toString());
        TestData.click(search.findViewById(R.id.bt_search_start));
        // Choosing "Mein Standort" with no known location shows a toast and leaves Search open.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Ihr Standort konnte nicht ermittelt werden"));
        assertFalse(search.isFinishing());

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(53.55);
        here.setLongitude(10.0);
        here.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) search.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        TestData.click(search.findViewById(R.id.bt_search_start));
        assertTrue(search.isFinishing());
        // The default 5 km range around 53.55, 10.0 takes in Hafentreff at 0 km but not Elbe Café
        // at about 9 km, and Alpentreff is far south, so one hit remains.
        assertEquals(List.of("Hafentreff"), names(MeetingPointsDataHelper.getMeetingpoints(search)));
    }

    @Test
    public void noHitKeepsScreenAndListAndResetClearsTheSearch() {
        Search search = open(0);
        type(search, R.id.et_mp_name, "Alpen");
        TestData.click(search.findViewById(R.id.bt_search_start));
        assertEquals(List.of("Alpentreff"), names(MeetingPointsDataHelper.getMeetingpoints(search)));

        search = open(0);
        type(search, R.id.et_mp_name, "Nirgendwo");
        TestData.click(search.findViewById(R.id.bt_search_start));
        assertEquals("Es wurden keine Daten gefunden", ShadowToast.getTextOfLatestToast());
        assertFalse(search.isFinishing());
        // A search with no hits keeps the previous result list, here Alpentreff from the first
        // search.
        assertEquals(List.of("Alpentreff"), names(MeetingPointsDataHelper.getMeetingpoints(search)));

        type(search, R.id.et_location_auto, "Atlantis");
        TestData.click(search.findViewById(R.id.bt_search_start));
        // An empty geocoder answer for a typed place gives its own toast and also leaves Search
        // open.
        assertEquals("Es wurde keine Adresse gefunden", ShadowToast.getTextOfLatestToast());
        assertFalse(search.isFinishing());

        TestData.click(search.findViewById(R.id.bt_search_reset));
        assertEquals("", ((EditText) search.findViewById(R.id.et_mp_name)).getText().toString());
        assertTrue(checked(search, 9999));
        assertEquals(3, MeetingPointsDataHelper.getMeetingpoints(search).size());
        // Reset empties the name field, checks row 9999 again and restores all three points. A
        // newly opened Search shows an empty name, so the stored form state is cleared as well.
        assertEquals("", ((EditText) open(0).findViewById(R.id.et_mp_name)).getText().toString());
    }

    @Test
    public void clearedLocationNoLongerFiltersByTheEarlierPlace() {
        HostGeocoder.matches.add(place("Hamburg", 53.55, 10.0));
        Search search = open(0);
        type(search, R.id.et_mp_name, "Alpen");
        type(search, R.id.et_location_auto, "Hamburg");
        TestData.click(search.findViewById(R.id.bt_search_start));
        // Even one geocoder match goes through the choice dialog. Name "Alpen" near Hamburg finds
        // nothing, so Search stays open.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertFalse(search.isFinishing());

        type(search, R.id.et_location_auto, "");
        // Emptying the place field stops the earlier Hamburg match from filtering, so the name
        // alone finds Alpentreff.
        TestData.click(search.findViewById(R.id.bt_search_start));
        assertTrue(search.isFinishing());
        assertEquals(List.of("Alpentreff"), names(MeetingPointsDataHelper.getMeetingpoints(search)));
    }

    @Test
    public void categoryIdsComeBeforeModelIds() {
        ArrayList<Integer> categories = new ArrayList<>(List.of(5));
        ArrayList<Integer> models = new ArrayList<>(List.of(1));
        Context ctx = RuntimeEnvironment.getApplication();
        // The return value is the number of hits, and the helper's stored list holds them. With
        // category 5 given, model 1 does not restrict the result, so only Zubehörladen is
        // returned.
        assertEquals(1, MeetingPointsAddressHelper.filterMeetingPoints(0, "", categories, null, models, ctx));
        assertEquals(List.of("Zubehörladen"), names(MeetingPointsAddressHelper.getMeetingpoints(ctx)));
        // With an empty category list, the model ids filter instead, and model 1 picks Honda
        // Händler.
        assertEquals(1, MeetingPointsAddressHelper.filterMeetingPoints(0, "", new ArrayList<Integer>(), null, models, ctx));
        assertEquals(List.of("Honda Händler"), names(MeetingPointsAddressHelper.getMeetingpoints(ctx)));
    }

    @Test
    public void rangeBarSpans5To100Km() {
        Search search = open(0);
        SeekBar bar = search.findViewById(R.id.sb_range);
        TextView label = search.findViewById(R.id.tv_distance_from_location);
        assertEquals("Umkreis: 5 km", label.getText().toString());
        // SeekBar clamps 500 to its maximum. A label of 100 km matches a maximum of 95 plus the 5
        // km offset.
        bar.setProgress(500);
        assertEquals("Umkreis: 100 km", label.getText().toString());
    }
}
