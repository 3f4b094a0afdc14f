/*
 * Tracks the device position through static state shared by all callers: cached last-known fixes
 * from the GPS, network and passive providers, plus a location set with setMapLocation.
 * startSearchingLocation must run first, since it assigns the LocationManager that
 * getNewestLocation later queries. It also registers one-shot network and passive listeners that
 * store their first update and unregister. getNewestLocation picks the cached or freshly queried
 * fix with the latest timestamp.
 */
package de.solrovik.android.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.ArrayList;

public class LocationHelper {
	
	private static LocationManager locManager;
	private static LocationListener networkListener;
	private static LocationListener passiveListener;
	
	private static Location mapLocation, gps, network, passive;
	
	public static void setMapLocation(Location loc) {
		
		mapLocation = loc;
	}
	
	public static void startSearchingLocation(Context ctx) {
		
		// Listeners of an earlier call are removed from their manager before they are replaced.
		if (networkListener != null) {
			locManager.removeUpdates(networkListener);
			locManager.removeUpdates(passiveListener);
		}
		// The removal above has to run before this line, because it must use the manager that the
		// old listeners were registered with.
		locManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		gps = locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		network = locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		passive = locManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
	
		setListeners();
		
		// Register the listener with the Location Manager to receive location updates
		locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000L, 1.0F, networkListener);				
		// Minimum interval 1000 ms and minimum distance 1 m; GPS gets no listener, so its fix is
		// only read from the last-known cache.
		locManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 1000L, 1.0F, passiveListener);				
	}
	
	/**
	 * Returns null when no fix exists. Example: gps at time 1000 and network at 5000 yield
	 * network.
	 */
	public static Location getNewestLocation() {
		Location newestLocation = null;
		
		ArrayList<Location> locationsArray = getPossibleLocArray();

		for (Location loc : locationsArray) {
			
			if(newestLocation == null) {
				
				newestLocation = loc;
				continue;
			}
			
			// Strict comparison keeps the earlier list entry on equal times.
			if(newestLocation.getTime() < loc.getTime())
				newestLocation = loc;
		}
		
		return newestLocation;
	}
	
	private static ArrayList<Location> getPossibleLocArray() {
		
		ArrayList<Location> locationsArray = new ArrayList<Location>();
		Location temp;
		
		if(gps != null)
			locationsArray.add(gps);
		if(network != null)
			locationsArray.add(network);
		if(passive != null)
			locationsArray.add(passive);
		if(mapLocation != null)
			locationsArray.add(mapLocation);
		
		// Queried again because a provider may have a newer fix than the one cached at start; the
		// same fix can appear twice, which does not change the maximum.
		temp = locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if(temp != null)
			locationsArray.add(temp);
		
		temp = locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if(temp != null)
			locationsArray.add(temp);
		
		temp = locManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
		if(temp != null)
			locationsArray.add(temp);
		
		return locationsArray;
	}
	
	private static void setListeners() {
		
		networkListener = new LocationListener() {
			
			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
			}
			
			@Override
			public void onProviderEnabled(String provider) {
			}
			
			@Override
			public void onProviderDisabled(String provider) {
			}
			
			@Override
			public void onLocationChanged(Location location) {
				
				network = location;
				locManager.removeUpdates(networkListener);
			}
		};
		
		passiveListener = new LocationListener() {
			
			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
			}
			
			@Override
			public void onProviderEnabled(String provider) {
			}
			
			@Override
			public void onProviderDisabled(String provider) {
			}
			
			@Override
			public void onLocationChanged(Location location) {
				
				passive = location;
				locManager.removeUpdates(passiveListener);
			}
		};
	}
}
