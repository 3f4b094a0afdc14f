/*
 * Loads exhibitor meeting point data from the database, parses each row's comma-separated
 * exhibitor categories into integers and sets its distance to the newest location. A static view
 * list caches what screens show; there is no separate cache of the full set, so each filter call
 * and each getMeetingpointsWithCats call queries the database again. filterMeetingPoints narrows
 * by categories, range and name and replaces the view only when something matches.
 */
package de.solrovik.android.helper;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import de.solrovik.android.db.DatabaseHelper;
import de.solrovik.android.model.MeetingPointData;
import de.solrovik.android.util.LocationHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MeetingPointsDataHelper {

	private static final String TAG = MeetingPointsDataHelper.class.getSimpleName();
	private static List<MeetingPointData> meetingPoints;

	public static List<MeetingPointData> getMeetingpoints(Context ctx) {
		if (meetingPoints == null) {
			// Selector 0 picks the data search preferences, which are cleared when the view is
			// first built after a reset.
			SearchValueStorer svs = new SearchValueStorer(ctx, 0);
			svs.resetValues();
			meetingPoints = getMeetingpointsWithCats(ctx);
		}
		return meetingPoints;
	}
	
	/**
	 * Returns a fresh list with parsed categories and distances, or null when the query fails.
	 */
	public static List<MeetingPointData> getMeetingpointsWithCats(Context ctx) {
		List<MeetingPointData> temp = null;
		DatabaseHelper dh = new DatabaseHelper(ctx);
		try {
			temp = dh.getMeetingPointDataDao().getAllMeetingPoints();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (temp != null) {
			for (MeetingPointData mpd : temp) {
				setNeededData(mpd, ctx);
			}
		}
		return temp;
	}

	/**
	 * Replaces the view with a freshly loaded, unfiltered list; after a SQLException the view
	 * keeps its previous value before being re-parsed.
	 */
	public static void resetMeetingpoints(Context ctx) {
		DatabaseHelper dh = new DatabaseHelper(ctx);
		try {
			meetingPoints = dh.getMeetingPointDataDao().getAllMeetingPoints();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		for (MeetingPointData mpd : meetingPoints) {
			setNeededData(mpd, ctx);
		}
	}

	/**
	 * Ordering comes from the DAO query; categories and distances are not filled in here.
	 */
	public static List<MeetingPointData> getMeetingpointsByName(Context ctx) {
		List<MeetingPointData> temp = null;
		DatabaseHelper dh = new DatabaseHelper(ctx);
		try {
			temp = dh.getMeetingPointDataDao().getAllMeetingPointsByName();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return temp;
	}

	public static MeetingPointData getOneById(Context ctx, int id) {
		MeetingPointData temp = null;
		DatabaseHelper dh = new DatabaseHelper(ctx);
		try {
			temp = dh.getMeetingPointDataDao().getOneById(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return temp;
	}

	public static List<MeetingPointData> getManyByIds(Context ctx, List<Integer> ids) {
		DatabaseHelper dh = new DatabaseHelper(ctx);
		List<MeetingPointData> temp = null;
		try {
			temp = dh.getMeetingPointDataDao().getManyByIds(ids);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return temp;
	}

	/**
	 * "3,7" becomes [3, 7]; null or empty gives an empty list, and the distance is set in every
	 * case.
	 */
	private static void setNeededData(MeetingPointData mp, Context ctx) {
		ArrayList<Integer> cats = new ArrayList<Integer>();
		String temp = mp.getExhibitor_category();
		if (temp != null && !temp.equals("")) {
			String[] array = temp.split(",");
			for (String anArray : array) {
				cats.add(Integer.parseInt(anArray));
			}
			mp.setCategories(cats);
		} else {
			mp.setCategories(cats);
		}
		setDistance(mp);
	}

	private static void setDistance(MeetingPointData mpd) {
		int distance = 0;
		try {
			Location loc = LocationHelper.getNewestLocation();
			// Metres divided by 1000 and cast to int, so 1500 m is stored as 1 km; any failure,
			// such as no newest location, leaves 0.
			distance = (int) (loc.distanceTo(mpd.getLocation()) / 1000);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		mpd.setDistanceToCurrent(distance);
	}

	public static int filterMeetingPoints(int range, String name, ArrayList<Integer> catIds, Location myLocation, Context ctx) {
		// Starts from a new database load, not the current view, so earlier filters never stack.
		ArrayList<MeetingPointData> temp = new ArrayList<>(getMeetingpointsWithCats(ctx));

		if (catIds.size() > 0) {
			temp = filterByCatId(temp, catIds);
		}

		// Range is in kilometres with strict less-than after float division; 0 or a null location
		// skips this step.
		if (range != 0 && myLocation != null) {
			temp = filterByDistance(temp, range, myLocation);
		}

		if (name != null && !name.equals("")) {
			temp = filterByName(temp, name);
		}

		// No match leaves the previous view in place.
		if (temp.size() == 0) {
			return 0;
		}
		Log.d(TAG, "Size after filtering: " + temp.size());
		meetingPoints = temp;
		for (MeetingPointData mpd : meetingPoints) {
			setDistance(mpd);
		}
		return temp.size();
	}

	private static ArrayList<MeetingPointData> filterByCatId(ArrayList<MeetingPointData> data, ArrayList<Integer> ids) {
		ArrayList<MeetingPointData> temp = new ArrayList<MeetingPointData>();
		for (MeetingPointData mpd : data) {
			if (mpd.hasCategories(ids))
				temp.add(mpd);
		}
		return temp;
	}

	private static ArrayList<MeetingPointData> filterByDistance(ArrayList<MeetingPointData> data, int range, Location from) {
		ArrayList<MeetingPointData> temp = new ArrayList<MeetingPointData>();
		for (MeetingPointData mpd : data) {
			LatLng ll = mpd.getLatLng();
			// Entries without coordinates cannot be measured and are left out.
			if (ll != null) {
				Location loc = new Location("");
				loc.setLatitude(ll.latitude);
				loc.setLongitude(ll.longitude);
				if (from.distanceTo(loc) / 1000 < range) {
					temp.add(mpd);
				}
			}
		}
		return temp;
	}

	private static ArrayList<MeetingPointData> filterByName(ArrayList<MeetingPointData> data, String name) {
		ArrayList<MeetingPointData> temp = new ArrayList<MeetingPointData>();
		for (MeetingPointData mpd : data) {
			// Case-insensitive substring, so "hall" matches "Main Hall".
			if (mpd.getName().toLowerCase().contains(name.toLowerCase()))
				temp.add(mpd);
		}
		return temp;
	}

	private static Location currentPos(Context ctx) {
		String locationProvider = LocationManager.NETWORK_PROVIDER;
		LocationManager locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		return locationManager.getLastKnownLocation(locationProvider);
	}

	/**
	 * Asks every enabled provider for its last fix and keeps the one with the smallest accuracy
	 * radius, e.g. 20 m beats 65 m; null when no provider has a fix.
	 */
	private static Location getLastKnownLocation(Context ctx) {
		LocationManager mLocationManager = (LocationManager)ctx.getSystemService(Context.LOCATION_SERVICE);
		List<String> providers = mLocationManager.getProviders(true);
		Location bestLocation = null;
		for (String provider : providers) {
			Location l = mLocationManager.getLastKnownLocation(provider);
			Log.d(TAG, "last known location, provider: " + provider + ", location: " + l);

			if (l == null) {
				continue;
			}
			if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
				Log.d(TAG, "found best last known location: %s");
				bestLocation = l;
			}
		}
		return bestLocation;
	}

	public static void reset() {
		meetingPoints = null;
	}
}
