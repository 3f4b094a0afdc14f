/*
 * Shows one meeting point or address on a map with a marker, and offers a menu action that hands
 * its location to an outside map app. onCreate reads the record's id and a source flag from the
 * launching intent and loads the record from the matching helper. Only when Google Play services
 * is available and the stored coordinates parse and fall in range does it place the marker and
 * centre the camera at zoom 10. The loaded record stays in mpd for the navigation action.
 */
package de.solrovik.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import de.solrovik.android.R;
import de.solrovik.android.helper.MeetingPointsAddressHelper;
import de.solrovik.android.helper.MeetingPointsDataHelper;
import de.solrovik.android.model.MeetingPoint;

public class DetailMap extends AppCompatActivity {
    /**
     * Set in onCreate and read again by startNavigation when the menu action is picked.
     */
    private MeetingPoint mpd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_map);
        // A missing extra gives id 0 and source 0, so the meeting-point helper is used.
        int meetingpointObjectid = getIntent().getIntExtra(MeetingPointDetailActivity.INTENT_MP_ID, 0);
        int dataOrAddress = getIntent().getIntExtra(MeetingPointDetailActivity.INTENT_DATA_OR_ADDRESS, 0);
        if (dataOrAddress == 0) {
            this.mpd = MeetingPointsDataHelper.getOneById(this, meetingpointObjectid);
        } else {
            this.mpd = MeetingPointsAddressHelper.getOneById(this, meetingpointObjectid);
        }
        int errorcode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        // Any other code means Play services is unavailable; only the error dialog is shown, with
        // request code 10.
        if (errorcode != ConnectionResult.SUCCESS) {
            GooglePlayServicesUtil.getErrorDialog(errorcode, this, 10).show();
            return;
        }
        SupportMapFragment smf = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment);
        GoogleMap map = smf.getMap();
        // Coordinates are kept as text and parsed here; for example "48.1" becomes 48.1 before the
        // range check below.
        double latitude = Double.parseDouble(this.mpd.getGeo_latitude());
        double longitude = Double.parseDouble(this.mpd.getGeo_longitude());
        // Only show the marker for valid coordinates
        if (latitude < -90.0d || latitude > 90.0d || longitude < -180.0d || longitude > 180.0d) {
            return;
        }
        LatLng latLng = new LatLng(latitude, longitude);
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.title(this.mpd.getName());
        markerOption.position(latLng);
        map.addMarker(markerOption);
        // Jumps without animation straight to the marker at zoom level 10.
        map.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.builder().target(latLng).zoom(10.0f).build()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.details_map, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_view_navigation:
                startNavigation();
                break;
        }
        // Every item, handled or not, is reported as consumed.
        return true;
    }

    private void startNavigation() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        // Builds a geo URI of the coordinates followed by a query of street, number, zip, city and
        // country joined by spaces, e.g. geo:48.1,11.5?q=<street> <number> <zip> <city> <country>;
        // the system picks an app that handles ACTION_VIEW for it.
        i.setData(Uri.parse("geo:" + this.mpd.getLatLng().latitude + "," + this.mpd.getLatLng().longitude + "?q=" + this.mpd.getStreet() + " " + this.mpd.getStreet_number() + " " + this.mpd.getZipcode() + " " + this.mpd.getCity() + " " + this.mpd.getCountry()));
        startActivity(i);
    }
}
