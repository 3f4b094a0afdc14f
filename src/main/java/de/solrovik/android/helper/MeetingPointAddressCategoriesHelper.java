/*
 * Loads address categories from the database once and caches them statically until reset; a
 * leading "Premium" entry is dropped before returning.
 */
package de.solrovik.android.helper;

import android.content.Context;

import de.solrovik.android.db.DatabaseHelper;
import de.solrovik.android.model.MeetingPointAddressCategories;

import java.sql.SQLException;
import java.util.List;

public class MeetingPointAddressCategoriesHelper {

	private static List<MeetingPointAddressCategories> categories;

	public static List<MeetingPointAddressCategories> getCategories(Context ctx) {
		if (categories == null) {
			DatabaseHelper dh = new DatabaseHelper(ctx);
			try {
				categories = dh.getMeetingPointAddressCategoriesDao().getAllCategories();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		// Removes from the cached list itself; after a failed load the list stays null and the
		// next call retries.
		if (categories != null && !categories.isEmpty() && categories.get(0).getTitle().equals("Premium"))
			categories.remove(0);
		
		return categories;
	}

	public static void reset() {
		categories = null;
	}
}
