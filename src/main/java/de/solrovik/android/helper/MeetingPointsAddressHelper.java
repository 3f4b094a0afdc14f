/*
 * Loads meeting point addresses from the database and caches them three ways: a full set, a
 * filtered view that screens show, and the shops with category id 19. Each loaded address gets its
 * comma-separated category and model id strings parsed into integer lists and its distance to the
 * newest location set. filterMeetingPoints builds a new view from a copy of the full set,
 * narrowing by category or model ids, range and name, and replaces the view only when something
 * matches; reset drops all three caches.
 */
package de.solrovik.android.helper;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import de.solrovik.android.db.DatabaseHelper;
import de.solrovik.android.model.MeetingPointAddress;
import de.solrovik.android.util.LocationHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MeetingPointsAddressHelper {

	private static final String TAG = MeetingPointsAddressHelper.class.getSimpleName();
	/**
	 * meetingPoints is the current filtered view and allMeetingPoints the full cached set; shops
	 * is cached separately.
	 */
	private static List<MeetingPointAddress> meetingPoints, allMeetingPoints, shops;

	/**
	 * The first call after a reset clears the stored address search values, since the view starts
	 * out as the unfiltered full set.
	 */
	public static List<MeetingPointAddress> getMeetingpoints(Context ctx) {
		if (meetingPoints == null) {
			SearchValueStorer svs = new SearchValueStorer(ctx, 1);
			svs.resetValues();
			meetingPoints = getAllMeetingPointsWithCats(ctx);
		}
		return meetingPoints;
	}
	
	public static List<MeetingPointAddress> getAllMeetingPointsWithCats(Context ctx) {
		if (allMeetingPoints == null) {
			DatabaseHelper dh = new DatabaseHelper(ctx);
			try {
				allMeetingPoints = dh.getMeetingPointAddressDao().getAllMeetingPoints();
			} catch (SQLException e) {
				e.printStackTrace();
				allMeetingPoints = new ArrayList<>();
			}
			// Done once per load, so distances reflect the location at load time until a filter
			// recomputes them.
			for (MeetingPointAddress mpd : allMeetingPoints) {
				setIntCategories(mpd);
				setIntSubCategories(mpd);
				setDistance(mpd);
			}
		}
		return allMeetingPoints;
	}
	
	public static List<MeetingPointAddress> getAllShops(Context ctx) {
		if (shops == null) {
			DatabaseHelper dh = new DatabaseHelper(ctx);
			try {
				shops = dh.getMeetingPointAddressDao().getAllMeetingPoints();
				List<MeetingPointAddress> temp = new ArrayList<>();
				// shops are the addresses with category id 19
				for (MeetingPointAddress address : shops) {
					// The whole id string must equal "19", so an address stored with "19,3" or none is
					// not counted as a shop.
					if ("19".equals(address.getAddress_category_id()))
						temp.add(address);
				}
				shops = temp;
			} catch (SQLException e) {
				e.printStackTrace();
				shops = new ArrayList<>();
			}
			for (MeetingPointAddress mpd : shops) {
				setIntCategories(mpd);
				setIntSubCategories(mpd);
				setDistance(mpd);
			}
		}
		return shops;
	}

	/**
	 * Points the view back at the same list object as the full set, loading it if needed.
	 */
	public static void resetMeetingpoints(Context ctx) {
		meetingPoints = getAllMeetingPointsWithCats(ctx);
	}

	/**
	 * Goes straight to the database without touching the caches; null when the query fails.
	 */
	public static MeetingPointAddress getOneById(Context ctx, int id) {
		MeetingPointAddress temp = null;
		DatabaseHelper dh = new DatabaseHelper(ctx);
		try {
			temp = dh.getMeetingPointAddressDao().getOneById(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return temp;
	}
	
	/**
	 * Also uncached; null on SQLException, and the parsed id lists and distance are not filled in
	 * for these results.
	 */
	public static List<MeetingPointAddress> getManyByIds(Context ctx, List<Integer> ids) {
		DatabaseHelper dh = new DatabaseHelper(ctx);
		List<MeetingPointAddress> temp = null;
		try {
			temp = dh.getMeetingPointAddressDao().getManyByIds(ids);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return temp;
	}
	
	/**
	 * Turns "3,12" into [3, 12]; a null or empty string gives an empty list. A token with spaces,
	 * such as "3, 12", makes parseInt throw.
	 */
	private static void setIntCategories(MeetingPointAddress  mp) {
		ArrayList<Integer> cats = new ArrayList<Integer>();
		String temp = mp.getAddress_category_id();
		if (temp != null && !temp.equals("")) {
			String[] array = temp.split(",");
			for (String anArray : array) {
				cats.add(Integer.parseInt(anArray));
			}
			mp.setCategoryIds(cats);
		} else {
			mp.setCategoryIds(cats);
		}
	}


	/**
	 * Same parsing as setIntCategories, applied to the model id string.
	 */
	private static void setIntSubCategories(MeetingPointAddress  mp) {
		ArrayList<Integer> subCats = new ArrayList<Integer>();
		String temp = mp.getAddress_model_id();
		if (temp != null && !temp.equals("")) {
			String[] array = temp.split(",");
			for (String anArray : array) {
				subCats.add(Integer.parseInt(anArray));
			}
			mp.setModelIds(subCats);
		} else {
			mp.setModelIds(subCats);
		}
	}

	private static void setDistance(MeetingPointAddress mpd) {
		int distance = 0;
		try {
			Location loc = LocationHelper.getNewestLocation();
			// distanceTo gives metres; dividing by 1000 and casting truncates to whole kilometres,
			// so 2999 m becomes 2. With no newest location the exception is caught and the
			// distance stays 0.
			distance = (int) (loc.distanceTo(mpd.getLocation()) / 1000);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		mpd.setDistanceToCurrent(distance);
	}

	/**
	 * Returns the network provider's last known fix, which can be null.
	 */
	private static Location currentPos(Context ctx) {
		String locationProvider = LocationManager.NETWORK_PROVIDER;
		LocationManager locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		return locationManager.getLastKnownLocation(locationProvider);
	}
	
	public static int filterMeetingPoints(int range, String name, ArrayList<Integer> catIds, Location myLocation, ArrayList<Integer> subCatIds, Context ctx) {
		// A copy, so the filters never change the full set's list; the address objects themselves
		// are shared.
		ArrayList<MeetingPointAddress> temp = new ArrayList<>(getAllMeetingPointsWithCats(ctx));

		if (catIds.size() > 0 || subCatIds.size() > 0) {
			// Category ids win: model ids are used only when no category id is given, e.g. catIds
			// [] with subCatIds [5] filters by model 5.
			if (catIds.size() == 0) {
				temp = filterByAddressModelId(temp, subCatIds);
			} else {
				temp = filterByCatId(temp, catIds);
			}
		}

		// A range of 0 or an unknown location disables the distance filter.
		if (range != 0 && myLocation != null) {
			temp = filterByDistance(temp, range, myLocation);
		}
		
		if (name != null && !name.equals("")) {
			temp = filterByName(temp, name);
		}
		
		// With no match the previous view is kept and 0 tells the caller nothing was applied.
		if (temp.size() == 0) {
			return 0;
		}
		Log.d(TAG, "Size after filter: " + temp.size());
		meetingPoints = temp;
		// Recomputes distances from the newest location; since the objects are shared, the full
		// set's entries change too.
		for (MeetingPointAddress mpa : meetingPoints) {
			setDistance(mpa);
		}
		return meetingPoints.size(); 
	}
	
	private static ArrayList<MeetingPointAddress> filterByCatId(ArrayList<MeetingPointAddress> data, ArrayList<Integer> ids) {
		ArrayList<MeetingPointAddress> temp = new ArrayList<MeetingPointAddress>();
		for (MeetingPointAddress mpa : data) {
			if (mpa.hasCategories(ids)) {
				temp.add(mpa);
			}
		}
		return temp;
	}
	
	private static ArrayList<MeetingPointAddress> filterByAddressModelId(ArrayList<MeetingPointAddress> data, ArrayList<Integer> ids) {
		ArrayList<MeetingPointAddress> temp = new ArrayList<MeetingPointAddress>();
		for (MeetingPointAddress mpa : data) {
			if (mpa.hasCatModels(ids)) {
				temp.add(mpa);
			}
		}
		return temp;
	}

	/**
	 * Addresses without a LatLng are dropped whenever this filter runs.
	 */
	private static ArrayList<MeetingPointAddress> filterByDistance(ArrayList<MeetingPointAddress> data, int range, Location from) {
		ArrayList<MeetingPointAddress> temp = new ArrayList<MeetingPointAddress>();
		for (MeetingPointAddress mpa : data) {
			LatLng ll = mpa.getLatLng();
			if (ll != null) {
				Location loc = new Location("");
				loc.setLatitude(ll.latitude);
				loc.setLongitude(ll.longitude);
				// Float kilometres against range with strict less-than: for range 5, 4999 m
				// (4.999) passes and 5000 m does not.
				if (from.distanceTo(loc) / 1000 < range) {
					temp.add(mpa);
				}
			}
		}
		return temp;
	}
	
	/**
	 * Case-insensitive substring match: "bar" keeps "Sandbar".
	 */
	private static ArrayList<MeetingPointAddress> filterByName(ArrayList<MeetingPointAddress> data, String name) {
		ArrayList<MeetingPointAddress> temp = new ArrayList<MeetingPointAddress>();
		for (MeetingPointAddress mpa : data) {
			if (mpa.getName().toLowerCase().contains(name.toLowerCase()))
				temp.add(mpa);
		}
		return temp;
	}

	/**
	 * Clearing the view here means the next getMeetingpoints also clears the stored search values.
	 */
	public static void reset() {
		allMeetingPoints = null;
		meetingPoints = null;
		shops = null;
	}
}
