/*
 * Shows meeting points on a Google map, taking one of two data sets from the integer argument
 * "dataOrAddress": 0 selects the data set and any other value selects the address set. onResume
 * loads the chosen points and keeps those with coordinates as clustering input. It then either
 * fits the camera to them, when Search has flagged new results, or restores the camera position
 * stored for that set, and finally builds the clustered markers. onPause stores the camera and
 * tears the clustering down, so each resume rebuilds it. The static camera positions and Search
 * flags are shared by all instances, and the menu switches to the list fragment or opens Search.
 */
package de.solrovik.android.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.twotoasters.clusterkraf.ClusterPoint;
import com.twotoasters.clusterkraf.Clusterkraf;
import com.twotoasters.clusterkraf.InputPoint;
import com.twotoasters.clusterkraf.MarkerOptionsChooser;
import com.twotoasters.clusterkraf.OnInfoWindowClickDownstreamListener;
import com.twotoasters.clusterkraf.Options;

import de.solrovik.android.R;
import de.solrovik.android.activity.MainActivity;
import de.solrovik.android.activity.MeetingPointDetailActivity;
import de.solrovik.android.activity.Search;
import de.solrovik.android.helper.MeetingPointsAddressHelper;
import de.solrovik.android.helper.MeetingPointsDataHelper;
import de.solrovik.android.model.MeetingPoint;
import de.solrovik.android.util.LocationHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MeetingpointsMap extends Fragment {

    /**
     * Tag/name of this class
     */
    protected final static String TAG = MeetingpointsMap.class.getSimpleName();

    /**
     * Last camera position for each data set. It is static, so it outlives this fragment being
     * replaced, for example by the list, and every instance shares it; storeCameraState writes it
     * and restoreCameraState reads it.
     */
    private static CameraPosition camPosData;
    private static CameraPosition camPosAddress;

    private MapView mapView;
    private GoogleMap myMap;
    private LatLngBounds bounds;

    Clusterkraf clusterkraf;
    LinkedHashMap<Point, ArrayList<MarkerOptions>> clusters;
    /**
     * Located points from the last onResume. Each one carries its MeetingPoint as tag, which the
     * marker chooser and the info-window listener cast back.
     */
    private ArrayList<InputPoint> inputPoints;
	
	/**
	 * Holds 0 for the data set and anything else for the address set; it is reloaded from the
	 * arguments on every onResume, so it keeps its default 0 until the first resume.
	 */
	int dataOrAddress = 0;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the map menu never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    	super.onCreateOptionsMenu(menu, inflater);

        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.map, menu);
    }
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        
        //Listener on action "list-view"
        if (id == R.id.action_view_list) {
        	
        	// Sets the MainActivity flag of the current data set to 1 before switching to the
        	// list.
        	if (dataOrAddress == 0) {
        		MainActivity.isMapOrListMeetingPoint = 1;
        	} else {
            	MainActivity.isMapOrListAddress = 1;
        	}
    		
        	// Passing the same arguments keeps the list on the same data set.
        	Fragment fr = Fragment.instantiate(getActivity(), MeetingpointsList.class.getName(), getArguments());

        	getActivity().getSupportFragmentManager()
            	.beginTransaction()
            	.replace(R.id.fragment_content, fr).commit();
        	
        //Listener on action "search"
        } else if (id == R.id.action_view_search){
        	
        	if (myMap != null) {
        		// Hands the current location to LocationHelper before Search opens; getMyLocation
        		// returns null while no fix is known.
        		LocationHelper.setMapLocation(myMap.getMyLocation());
        	}
        	
        	// Takes the data set straight from the arguments and passes it on to Search as an
        	// extra.
        	int dataOrAddress = getArguments().getInt("dataOrAddress");
        	
            Intent i = new Intent(getActivity(), Search.class);
            i.putExtra("dataOrAddress", dataOrAddress);
            startActivity(i);

        }

        // Both handled and unhandled items return the superclass result.
        return super.onOptionsItemSelected(item);
	}
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		super.onCreateView(inflater, container, savedInstanceState);
		
		View view = inflater.inflate(R.layout.fragment_meetingpoints_map,
				container, false);

		
		// Needed to display the Maps in the App
		try {
			// A failure is only printed: creation goes on, and onResume checks Play Services again
			// before touching the map.
			MapsInitializer.initialize(this.getActivity());
		} catch (GooglePlayServicesNotAvailableException e) {
			
			e.printStackTrace();
		}
		
		mapView = (MapView) view.findViewById(R.id.map);
        // MapView needs its lifecycle calls forwarded by the host; the saved state read here is
        // the one written in onSaveInstanceState below.
        mapView.onCreate(savedInstanceState);

		return view;

	}

	@Override
    public void onResume() {
    	super.onResume();

    	//Creates a Google Map and places the meeting points there
    	int errorcode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());
        // When Play Services is missing or unusable, a resolution dialog with request code 10 is
        // shown and the map is left untouched for this resume.
        if (errorcode != ConnectionResult.SUCCESS) {
            GooglePlayServicesUtil.getErrorDialog(errorcode, getActivity(), 10).show();
        } else {
        	
            mapView.onResume();

            myMap = mapView.getMap();

            myMap.setMyLocationEnabled(true);
            // Removes markers from an earlier resume; clustering is rebuilt further down.
            myMap.clear();
            
        	Log.d("Map", "onResume!!!!!!!!!!!! " + getArguments().getInt("dataOrAddress"));
        	
        	dataOrAddress = getArguments().getInt("dataOrAddress");
        	
        	List<? extends MeetingPoint> myMeetingpoints;
        	if (dataOrAddress == 0){
        		myMeetingpoints = MeetingPointsDataHelper.getMeetingpoints(this.getActivity());
        	} else {
        		myMeetingpoints = MeetingPointsAddressHelper.getMeetingpoints(this.getActivity());
        	}

            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            inputPoints = new ArrayList<InputPoint>(myMeetingpoints.size());
            for (MeetingPoint mpd : myMeetingpoints) {
                LatLng latLng = mpd.getLatLng();
                // Points without coordinates get no marker and do not widen the bounds; for
                // example, 5 points with 2 lacking a LatLng give 3 input points.
                if (latLng != null) {
                    InputPoint inputPoint = new InputPoint(latLng, mpd);
                    inputPoints.add(inputPoint);
                    boundsBuilder.include(latLng);
                }
            }

        	//Switch between Map and List after Search-Action
			if((Search.newDataAddresses && dataOrAddress == 1) ||
					(Search.newDataMeetingpoints && dataOrAddress == 0)) {
				
				// The flag is cleared first, so the next resume restores the stored camera instead
				// of fitting to the results again.
				if (dataOrAddress == 0) {
	        		Search.newDataMeetingpoints = false;
	        	} else {
	            	Search.newDataAddresses = false;
	        	}

				// Fits all located points with 50 px padding. With none located there are no bounds,
				// and the camera stays where it is.
				if (!inputPoints.isEmpty()) {
					bounds = boundsBuilder.build();
					// newLatLngBounds throws IllegalStateException while the map has no layout
					// yet; the fallback repeats the same move after the next global layout.
					try {
						myMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
					} catch(IllegalStateException e) {
			             // layout not yet initialized
			             final View mapView = getView();
			             if (mapView != null && mapView.getViewTreeObserver().isAlive()) {
			                 mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			                     @SuppressLint("NewApi")
			                     @Override
			                     public void onGlobalLayout() {
			                         // The listener removes itself, so the camera moves only once;
			                         // removeOnGlobalLayoutListener needs API 16, which is why the
			                         // lint warning is suppressed.
			                         mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			                         myMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
			                     }
			                 });
			             }    
			         }
				}

        	} else {
        		
                //Try to restore zoom if available
        		restoreCameraState();
        		
        	}

        	// Runs on both branches, after the camera has been placed.
        	initClusterkraf();
        }  
    }

    private void initClusterkraf() {
        // With no map or no located points, no Clusterkraf is created, the field stays null and
        // onPause skips clearing it.
        if(myMap != null && inputPoints != null && inputPoints.size() > 0) {
            Options options = new Options();
            options.setSinglePointClickBehavior(Options.SinglePointClickBehavior.SHOW_INFO_WINDOW);
            options.setMarkerOptionsChooser(new MarkerOptionsChooser() {
                @Override
                public void choose(MarkerOptions markerOptions, ClusterPoint clusterPoint) {
                    // Clusters keep the library's default marker; only single points get a title
                    // and the detail pin.
                    boolean isCluster = clusterPoint.size() > 1;
                    if(!isCluster) {
                        // The tag is the MeetingPoint attached to the InputPoint in onResume.
                        MeetingPoint mp = (MeetingPoint)clusterPoint.getPointAtOffset(0).getTag();
                        markerOptions.title(mp.getName());
                        BitmapDescriptor icon =  BitmapDescriptorFactory.fromResource(R.drawable.map_detailpin);
                        markerOptions.icon(icon);

                    }
                }
            });

            options.setOnInfoWindowClickDownstreamListener(new OnInfoWindowClickDownstreamListener() {
                @Override
                public boolean onInfoWindowClick(Marker marker, ClusterPoint clusterPoint) {

                    Intent i = new Intent(getActivity(), MeetingPointDetailActivity.class);
                    // Uses the first point of the tapped ClusterPoint and opens its detail in the
                    // same data set.
                    MeetingPoint mp = (MeetingPoint) clusterPoint.getPointAtOffset(0).getTag();
                    i.putExtra(MeetingPointDetailActivity.INTENT_MP_ID, mp.getUid());
                    final int dataOrAddress = getArguments().getInt("dataOrAddress");
                    i.putExtra(MeetingPointDetailActivity.INTENT_DATA_OR_ADDRESS, dataOrAddress);
                    startActivity(i);
                    return false;
                }
            });

            // Kept in the field so onPause can clear it.
            this.clusterkraf = new Clusterkraf(myMap, options, inputPoints);
        }

    }
    
    /**
     * Saves the camera into the static slot of the current data set; because onPause calls it, the
     * position survives a switch to the list or to another screen.
     */
    private void storeCameraState() {
    	if (myMap != null) {
    		if (dataOrAddress == 0){
    			camPosData = myMap.getCameraPosition();
    		} else {
    			camPosAddress = myMap.getCameraPosition();
    		}
    	}
    }
    
    /**
     * Moves the camera to the stored position of the current set, if there is one. The data branch
     * clears its Search flag whether or not a position exists, while the address branch clears it
     * only when a position exists.
     */
    private void restoreCameraState() {
		if (myMap != null) {
			
			if (dataOrAddress == 0) {
				//to avoid problems with multiple initializations 
				Search.newDataMeetingpoints = false;
				if (camPosData != null) {
					myMap.moveCamera(CameraUpdateFactory.newCameraPosition(camPosData));
				}
        	} else {
        		//to avoid problems with multiple initializations
        		if (camPosAddress != null) {
        			Search.newDataAddresses = false;
	        		myMap.moveCamera(CameraUpdateFactory.newCameraPosition(camPosAddress));
	        	}
        	}
		}
	}
    
    @Override
    public void onPause() {
        super.onPause();
        // The camera is stored after the map pauses, and the markers are dropped because onResume
        // rebuilds them.
        mapView.onPause();
        storeCameraState();
        if (this.clusterkraf != null) {
            this.clusterkraf.clear();
            this.clusterkraf = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets mapView.onCreate in onCreateView restore the map state after recreation.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }
    
    @Override
    public void onStart() {
    	//Track Google Analytics
        Tracker tracker = EasyTracker.getInstance(getActivity());
        // Reports a screen view under this name each time the fragment starts.
        tracker.set(Fields.SCREEN_NAME, "Treffpunkte Karte");
        tracker.send(MapBuilder
            .createAppView()
            .build());
        
    	super.onStart();   
    }  
}
