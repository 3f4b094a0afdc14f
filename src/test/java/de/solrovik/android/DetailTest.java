/*
 * Robolectric tests for three screens: the meeting point detail screen, the detail map and the
 * favourites list. They run against rows that setUp writes through TestData. Each detail or map
 * activity is built from an intent holding a uid under "MeetingPoint.Intent" and a kind under
 * "DataOrAddress.Intent". Kind 0 selects the MeetingPointData row and kind 1 selects the
 * MeetingPointAddress row with that uid. Tests read views by id, simulate clicks, and then check
 * the next started intent or the favourites stored through FavoritesFragment.
 */
package de.solrovik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import de.solrovik.android.activity.DetailMap;
import de.solrovik.android.activity.MainActivity;
import de.solrovik.android.activity.MeetingPointDetailActivity;
import de.solrovik.android.fragment.FavoritesFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    @Before
    public void setUp() throws Exception {
        // The state is reset before inserting rows. The first test expects the favourite button to
        // be visible at the start, which holds only if no favourite from an earlier test remains.
        TestData.resetState();
        // The empty email is expected to hide tv_email. long_description holds HTML whose tags
        // must not appear in tv_long_description, so "<b>Jeden Sonntag</b> offen" must read "Jeden
        // Sonntag offen".
        TestData.insert("MeetingPointData", "uid", 31, "name", "Biker-Alm", "street", "Almweg", "street_number", "4",
                "zipcode", "83700", "city", "Rottach", "country", "Deutschland", "phone", "08022 1234",
                "url", "http://alm.example", "email", "", "long_description", "<b>Jeden Sonntag</b> offen",
                "image", "alm.jpg", "geo_latitude", "47.68", "geo_longitude", "11.77", "exhibitor_category_id", "");
        // Both name2 and name3 are filled, so both extra name views must show. address_key_id
        // lists keys 5 and 7, but only key 7 is inserted below, so the advertising view gets key
        // 7's content.
        TestData.insert("MeetingPointAddress", "uid", 41, "name", "Polo Store", "name2", "Filiale Süd",
                "name3", "im Gewerbepark", "street", "Ring", "street_number", "1", "zipcode", "80331", "city", "München",
                "country", "DE", "geo_latitude", "48.1", "geo_longitude", "11.5", "address_category_id", "6",
                "address_key_id", "5,7");
        // Key 9 is active but not listed in the address's address_key_id. Its content must not
        // appear, which separates "listed and active" from merely "active".
        TestData.insert("MeetingPointAddressKeys", "uid", 9, "content", "<p>Fremdes Angebot</p>", "active", 1);
        TestData.insert("MeetingPointAddressKeys", "uid", 7, "content", "<p>Winterangebot</p>", "active", 1);
    }

    /**
     * setup() drives the activity through create, start and resume, so every view is bound when
     * this returns. The two extra keys are the same ones the map and favourites intents are
     * checked against.
     */
    static MeetingPointDetailActivity detail(int uid, int dataOrAddress) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeetingPointDetailActivity.class)
                .putExtra("MeetingPoint.Intent", uid).putExtra("DataOrAddress.Intent", dataOrAddress);
        return Robolectric.buildActivity(MeetingPointDetailActivity.class, intent).setup().get();
    }

    static String text(MeetingPointDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean shown(MeetingPointDetailActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void dataDetailShowsTheFieldsAndSendsMapNavigationAndFavorite() {
        MeetingPointDetailActivity activity = detail(31, 0);

        assertEquals("Biker-Alm", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertEquals("Biker-Alm", text(activity, R.id.tv_title));
        assertFalse(shown(activity, R.id.tv_name2) || shown(activity, R.id.tv_name3));
        // The address view joins "street number", "zipcode city" and country with newlines.
        assertEquals("Almweg 4\n83700 Rottach\nDeutschland", text(activity, R.id.tv_adress));
        assertEquals("08022 1234", text(activity, R.id.tv_phone));
        assertEquals("Jeden Sonntag offen", text(activity, R.id.tv_long_description));
        assertFalse(shown(activity, R.id.tv_email));
        assertFalse(shown(activity, R.id.wv_advertising));

        // Clicking the address opens DetailMap and passes on the same uid and kind unchanged.
        TestData.click(activity.findViewById(R.id.tv_adress));
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailMap.class.getName(), map.getComponent().getClassName());
        assertEquals(31, map.getIntExtra("MeetingPoint.Intent", -1));
        assertEquals(0, map.getIntExtra("DataOrAddress.Intent", -1));

        TestData.click(activity.findViewById(R.id.ib_navigation_there));
        Intent geo = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, geo.getAction());
        // The navigation URI puts latitude and longitude first, then the same address parts joined
        // with spaces instead of newlines.
        assertEquals("geo:47.68,11.77?q=Almweg 4 83700 Rottach Deutschland", geo.getData().toString());

        assertTrue(shown(activity, R.id.fab));
        // Storing a favourite hides the button at once. A second, freshly built activity for uid
        // 31 also hides it, so the button state comes from the stored favourites when the activity
        // is created.
        TestData.click(activity.findViewById(R.id.fab));
        assertFalse(shown(activity, R.id.fab));
        assertTrue(FavoritesFragment.isFavorite(31, 0, activity));
        assertFalse(shown(detail(31, 0), R.id.fab));
    }

    @Test
    public void addressDetailShowsNamesTheListedActiveAdvertisementAndReportsCategory6() {
        // The log is cleared so that only messages logged while this activity is created count
        // toward the analytics check.
        ShadowLog.clear();
        MeetingPointDetailActivity activity = detail(41, 1);

        assertEquals("Filiale Süd", text(activity, R.id.tv_name2));
        assertEquals("im Gewerbepark", text(activity, R.id.tv_name3));
        assertTrue(shown(activity, R.id.tv_name2) && shown(activity, R.id.tv_name3));
        WebView ad = activity.findViewById(R.id.wv_advertising);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // The loaded data is exactly key 7's HTML, so neither key 9 nor a concatenation of several
        // keys is accepted.
        assertEquals("<p>Winterangebot</p>", shadowOf(ad).getLastLoadDataWithBaseURL().data);
        boolean reported = false;
        // A report counts only if one message under the "Analytics" tag holds both the tracking
        // event text and the address's name.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            reported |= item.msg.contains("Polo Shop Tracking") && item.msg.contains("Polo Store");
        }
        assertTrue(reported);
    }

    @Test
    public void detailMapShowsOneMarkerAndNavigates() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailMap.class)
                .putExtra("MeetingPoint.Intent", 41).putExtra("DataOrAddress.Intent", 1);
        DetailMap activity = Robolectric.buildActivity(DetailMap.class, intent).setup().get();

        // The map comes from the fragment in the DetailMap layout and must hold one marker, placed
        // at the address's coordinates.
        GoogleMap map = ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map_fragment)).getMap();
        assertEquals(1, map.getMarkers().size());
        Marker marker = map.getMarkers().get(0);
        assertEquals("Polo Store", marker.getTitle());
        assertEquals(48.1, marker.getPosition().latitude, 1e-9);
        assertEquals(11.5, map.getCameraPosition().target.longitude, 1e-9);
        // The camera targets the marker's position at zoom level 10, compared exactly.
        assertEquals(10f, map.getCameraPosition().zoom, 0f);

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_view_navigation));
        // The menu's navigation action builds the same geo URI as the detail page does:
        // coordinates, then address parts joined by spaces.
        assertEquals("geo:48.1,11.5?q=Ring 1 80331 München DE", shadowOf(activity).getNextStartedActivity().getData().toString());
    }

    @Test
    public void favoritesListBothTabsOpenDeleteAndDropStaleIds() throws Exception {
        // Uid 99 is stored as a data favourite although no MeetingPointData row has that uid.
        FavoritesFragment.storeAsFavorite(31, 0, RuntimeEnvironment.getApplication());
        FavoritesFragment.storeAsFavorite(99, 0, RuntimeEnvironment.getApplication());
        FavoritesFragment.storeAsFavorite(41, 1, RuntimeEnvironment.getApplication());
        MainActivity activity = AppTest.start();
        AppTest.open(activity, R.id.nav_favorites);
        // Opening the favourites section removes ids that have no matching row, so 99 is no longer
        // a favourite afterwards.
        assertFalse(FavoritesFragment.isFavorite(99, 0, activity));

        // The data tab lists only kind 0 favourites, which leaves the single row for uid 31.
        TestData.click(activity.findViewById(R.id.bt_mp_data));
        ListView list = activity.findViewById(R.id.lv_favorites);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, list.getAdapter().getItemId(0));
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(31, open.getIntExtra("MeetingPoint.Intent", -1));
        assertEquals(0, open.getIntExtra("DataOrAddress.Intent", -1));

        // The address tab reuses the same ListView. Its item id is the stored uid, 41.
        TestData.click(activity.findViewById(R.id.bt_mp_address));
        assertEquals(41, list.getAdapter().getItemId(0));
        // The long-click listener is called directly with id 41. The confirmation dialog's
        // positive button performs the delete.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 41);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        TestData.click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(FavoritesFragment.isFavorite(41, 1, activity));
        // Once the last favourite is gone, the empty message is shown and the list is set to GONE,
        // not just left empty.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_fav_available).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }
}
