/*
 * Fetches all address keys through a new DatabaseHelper on every call, with no caching; a
 * SQLException is printed and yields null.
 */
package de.solrovik.android.helper;

import android.content.Context;

import de.solrovik.android.db.DatabaseHelper;
import de.solrovik.android.model.MeetingPointAddressKeys;

import java.sql.SQLException;
import java.util.List;

public class MeetingPointAddressKeysHelper {

	public static List<MeetingPointAddressKeys> getMeetingPointAddresKeys(Context ctx) {
		DatabaseHelper dh = new DatabaseHelper(ctx);
		List<MeetingPointAddressKeys> all = null;
		try {
			all = dh.getMeetingPointAddressKeysDao().getAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return all;
	}
	
}
