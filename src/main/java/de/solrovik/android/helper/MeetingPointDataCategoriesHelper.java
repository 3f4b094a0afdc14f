/*
 * Loads meeting point data categories once and caches them statically until reset; a leading
 * "Premium" entry is dropped before returning.
 */
package de.solrovik.android.helper;

import android.content.Context;

import de.solrovik.android.db.DatabaseHelper;
import de.solrovik.android.model.MeetingPointDataCategories;

import java.sql.SQLException;
import java.util.List;

public class MeetingPointDataCategoriesHelper {

	private static List<MeetingPointDataCategories> categories;

	public static List<MeetingPointDataCategories> getCategories(Context ctx) {
		if (categories == null) {
			DatabaseHelper dh = new DatabaseHelper(ctx);
			try {
				categories = dh.getMeetingPointCategoriesDao().getAllCategories();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		// Edits the cached list in place; after a failed load it stays null and the next call
		// retries.
		if (categories != null && !categories.isEmpty() && categories.get(0).getTitle().equals("Premium"))
			categories.remove(0);
		
		return categories;
	}

	public static void reset() {
		categories = null;
	}
}
