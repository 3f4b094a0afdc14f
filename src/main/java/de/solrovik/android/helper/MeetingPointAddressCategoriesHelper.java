package de.solrovik.android.helper;

import android.content.Context;

import de.solrovik.android.db.DatabaseHelper;
import de.solrovik.android.model.MeetingPointAddressCategories;

import java.sql.SQLException;
import java.util.List;

public class MeetingPointAddressCategoriesHelper {

	private static List<MeetingPointAddressCategories> meetingPoints;

	/**
	 * Loads once and caches; on a SQLException the cache stays null, so the next call queries
	 * again.
	 */
	public static List<MeetingPointAddressCategories> getCategories(Context ctx) {
		if (meetingPoints == null) {
			DatabaseHelper dh = new DatabaseHelper(ctx);
			try {
				meetingPoints = dh.getMeetingPointAddressCategoriesDao().getAllCategories();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		// Runs on every call against the cached list itself, removing at most one leading
		// "Premium" entry per call.
		if (meetingPoints != null && !meetingPoints.isEmpty() && meetingPoints.get(0).getTitle().equals("Premium"))
			meetingPoints.remove(0);
		
		return meetingPoints;
	}

	public static void reset() {
		meetingPoints = null;
	}
}
