package de.solrovik.android.model;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.j256.ormlite.field.DatabaseField;

/**
 * Columns shared by meeting points (MeetingPointData) and addresses (MeetingPointAddress). uid is
 * the id the DAOs key on and the intents carry; the coordinates are stored as strings.
 */
public abstract class MeetingPoint {

	@DatabaseField(id = true)
	int uid;
	@DatabaseField
	String name;
	@DatabaseField
	String street;
	@DatabaseField
	String street_number;
	@DatabaseField
	String zipcode;
	@DatabaseField
	String city;
	@DatabaseField
	String country;
	@DatabaseField
	String phone;
	@DatabaseField
	String url;
	@DatabaseField
	String email;
	@DatabaseField
	String long_description;
	@DatabaseField
	String image;
	@DatabaseField
	String geo_latitude;
	@DatabaseField
	String geo_longitude;

	/**
	 * Whole kilometres to the current location, filled in by the helpers; not stored.
	 */
	int distanceToCurrent;

	public abstract boolean hasCategory(int catId);

	public abstract boolean isPremium();

	public int getUid() {
		return uid;
	}

	public String getName() {
		return name;
	}

	public String getStreet() {
		return street;
	}

	public String getStreet_number() {
		return street_number;
	}

	public String getZipcode() {
		return zipcode;
	}

	public String getCity() {
		return city;
	}

	public String getCountry() {
		return country;
	}

	public String getPhone() {
		return phone;
	}

	public String getUrl() {
		return url;
	}

	public String getEmail() {
		return email;
	}

	public String getLong_description() {
		return long_description;
	}

	public String getImage() {
		return image;
	}

	public String getGeo_latitude() {
		return geo_latitude;
	}

	public String getGeo_longitude() {
		return geo_longitude;
	}

	public int getDistanceToCurrent() {
		return distanceToCurrent;
	}

	public void setDistanceToCurrent(int distanceToCurrent) {
		this.distanceToCurrent = distanceToCurrent;
	}

	/**
	 * Null when a coordinate is missing or not a number.
	 */
	public LatLng getLatLng() {
		try {
			return new LatLng(Double.parseDouble(geo_latitude), Double.parseDouble(geo_longitude));
		} catch (NullPointerException | NumberFormatException e) {
			return null;
		}
	}

	/**
	 * A Location at the point's coordinates; throws NullPointerException without them.
	 */
	public Location getLocation() {
		LatLng latLng = getLatLng();
		Location location = new Location("");
		location.setLatitude(latLng.latitude);
		location.setLongitude(latLng.longitude);
		return location;
	}
}
