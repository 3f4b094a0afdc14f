/*
 * Caches the address models, sorted by their natural order, and converts between that list and the
 * forms a selection picker uses: a title array, the ids of selected entries, and a boolean array
 * aligned with the cache.
 */
package de.solrovik.android.helper;

import android.content.Context;

import de.solrovik.android.db.DatabaseHelper;
import de.solrovik.android.model.MeetingPointAddressModel;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MeetingPointAddressModelHelper {

	private static List<MeetingPointAddressModel> models;

	public static List<MeetingPointAddressModel> getCategories(Context ctx) {
		if (models == null) {
			DatabaseHelper dh = new DatabaseHelper(ctx);
			try {
				models = dh.getMeetingPointAddressModelDao().getAll();
			} catch (SQLException e) {
				e.printStackTrace();
				// An empty list lets the sort below run and stays cached until reset.
				models = new ArrayList<>();
			}
			Collections.sort(models);
		}
		return models;
	}
	
	public static String[] getTitles(List<MeetingPointAddressModel> categories) {
		String[] temp = new String[categories.size()];
		for (int i = 0; i < temp.length; i++) {
			temp[i] = categories.get(i).getTitle();
		}
		return temp;
	}

	public static List<Integer> getSelectedIds(List<MeetingPointAddressModel> model) {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (MeetingPointAddressModel mpam : model) {
			if (mpam.isSelected()) {
				ids.add(mpam.getId());
			}
		}
		return ids;
	}
	
	/**
	 * Works on the cached list, so getCategories must have run since the last reset.
	 */
	public static void resetSelectedIds() {
		for (MeetingPointAddressModel model : models) {
			model.setSelected(false);
		}
	}

	/**
	 * Marks each cached model whose id is in ids, by position: cached ids 2, 4, 7 with ids [4]
	 * give false, true, false.
	 */
	public static boolean[] getSelectedValues(ArrayList<Integer> ids) {
		boolean[] temp = new boolean[models.size()];
		for (int i = 0; i < models.size(); i++) {
			temp[i] = false;
			for (Integer j : ids) {
				if (j == models.get(i).getId()) {
					temp[i] = true;
					break;
				}
			}
		}
		return temp;
	}
	
	public static void reset() {
		models = null;
	}
}
