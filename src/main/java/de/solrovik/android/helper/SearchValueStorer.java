/*
 * Persists the last search criteria in one of two SharedPreferences files, chosen at construction.
 * Getters read straight from preferences every time and cache the value in a field; storeValues
 * writes all five values, and resetValues clears the whole file so getters fall back to their
 * defaults.
 */
package de.solrovik.android.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class SearchValueStorer {

	public static final int CAT = 0;

	private final String MP_NAME = "mpname", LOCATION = "location", RANGE = "range", CAT_IDS = "catids", CAT_OR_MODEL_IDS = "catOrModelIds";
	private String
			mpName,
			location;
	private int
			range,
			catOrModelIds;
	private ArrayList<Integer> catIds;
	private SharedPreferences prefs;

	public SearchValueStorer(Context ctx, int dataOrAddress) {
		// 0 selects the data file; any other value, such as the 1 the address helper passes,
		// selects the address file.
		if (dataOrAddress == 0) {
			String PREFS_DATA = "prefs.data.search.values";
			prefs = ctx.getSharedPreferences(PREFS_DATA, Context.MODE_PRIVATE);
		} else {
			String PREFS_ADDRESS = "prefs.address.search.values";
			prefs = ctx.getSharedPreferences(PREFS_ADDRESS, Context.MODE_PRIVATE);
		}
	}

	public String getMpName() {
		mpName = prefs.getString(MP_NAME, "");
		return mpName;
	}

	private void setMpName(String mpName) {
		this.mpName = mpName;
		prefs.edit().putString(MP_NAME, this.mpName).commit();
	}

	public String getLocation() {
		location = prefs.getString(LOCATION, "");
		return location;
	}

	private void setLocation(String location) {
		this.location = location;
		prefs.edit().putString(LOCATION, this.location).commit();
	}

	public int getRange() {
		// Defaults to 5 when nothing is stored, e.g. right after resetValues.
		range = prefs.getInt(RANGE, 5);
		return range;
	}

	private void setRange(int range) {
		this.range = range;
		prefs.edit().putInt(RANGE, range).commit();
	}

	public ArrayList<Integer> getCatIds() {
		catIds = stringToArray(prefs.getString(CAT_IDS, ""));
		return catIds;
	}

	private void setCatIds(ArrayList<Integer> catIds) {
		this.catIds = catIds;
		String temp = arrayToString(catIds);
		prefs.edit().putString(CAT_IDS, temp).commit();
	}

	public int getCatOrModelIds() {
		catOrModelIds = prefs.getInt(CAT_OR_MODEL_IDS, 0);
		return catOrModelIds;
	}

	private void setCatOrModelIds(int catOrModelIds) {
		this.catOrModelIds = catOrModelIds;
		prefs.edit().putInt(CAT_OR_MODEL_IDS, catOrModelIds).commit();
	}

	/**
	 * Each setter commits on its own, so this makes five synchronous writes.
	 */
	public void storeValues(String mpName, String location, int range, int catOrModelIds, ArrayList<Integer> catIds) {
		setMpName(mpName);
		setLocation(location);
		setRange(range);
		setCatIds(catIds);
		setCatOrModelIds(catOrModelIds);
	}

	public void resetValues() {
		prefs.edit().clear().commit();
	}

	/**
	 * Leaves a trailing comma: [3, 7] gives "3,7,".
	 */
	private static String arrayToString(ArrayList<Integer> ids) {
		String temp = "";
		for (Integer i : ids) {
			temp += i + ",";
		}
		return temp;
	}

	private static ArrayList<Integer> stringToArray(String ids) {
		ArrayList<Integer> temp = new ArrayList<>();
		if (ids != null && !ids.equals("")) {
			// StringTokenizer skips empty tokens, so the trailing comma from arrayToString is
			// harmless and "3,7," reads back as [3, 7].
			StringTokenizer st = new StringTokenizer(ids, ",");
			while(st.hasMoreTokens()) {
				temp.add(Integer.parseInt(st.nextToken()));
			}
		}
		return temp;
	}
}
