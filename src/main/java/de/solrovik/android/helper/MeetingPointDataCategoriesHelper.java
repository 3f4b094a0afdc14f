package de.solrovik.android.helper;

import android.content.Context;

import de.solrovik.android.db.DatabaseHelper;
import de.solrovik.android.model.MeetingPointDataCategories;

import java.sql.SQLException;
import java.util.List;

public class MeetingPointDataCategoriesHelper {

	private static List<MeetingPointDataCategories> meetingPoints;

	/**
	 * Loaded once and cached; a SQLException leaves the cache null and the next call queries
	 * again.
	 */
	public static List<MeetingPointDataCategories> getCategories(Context ctx) {
		if (meetingPoints == null) {
			DatabaseHelper dh = new DatabaseHelper(ctx);
			try {
				meetingPoints = dh.getMeetingPointCategoriesDao().getAllCategories();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		// Applied to the cached list on every call, removing at most one leading "Premium" entry
		// per call.
		if (meetingPoints != null && !meetingPoints.isEmpty() && meetingPoints.get(0).getTitle().equals("Premium"))
			meetingPoints.remove(0);
		
		return meetingPoints;
	}

	public static void reset() {
		meetingPoints = null;
	}
}
