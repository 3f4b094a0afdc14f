/*
 * Data-type meeting point stored by ORMLite in its own table, with description, tags, external id,
 * exhibitor category id and two int columns. Its category id list is not annotated, so it is kept
 * only in memory. It must be set before hasCategory, hasCategories or isPremium can return true.
 */
package de.solrovik.android.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.solrovik.android.db.MeetingPointDataDao;

import java.util.ArrayList;

@DatabaseTable(daoClass = MeetingPointDataDao.class)
public class MeetingPointData extends MeetingPoint  {
	
	@DatabaseField
	private String additional_info; // Beschreibung 	
	@DatabaseField
	private String tags;
	@DatabaseField
	private String external_id;
	@DatabaseField
	private String exhibitor_category_id;
	
	@DatabaseField
	private int last_change;
	
	@DatabaseField
	int active;
	
	private ArrayList<Integer> categories;
	
	/**
	 * ORMLite builds rows through a no-argument constructor; being package-private, it also keeps
	 * code outside this package from creating instances directly.
	 */
	MeetingPointData() {
		
	}

	public int getLast_change() {
		return last_change;
	}

	public void setLast_change(int last_change) {
		this.last_change = last_change;
	}

	public int getActive() {
		return active;
	}

	public void setActive(int active) {
		this.active = active;
	}

	public String getAdditional_info() {
		return additional_info;
	}

	public void setAdditional_info(String additional_info) {
		this.additional_info = additional_info;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getExternal_id() {
		return external_id;
	}

	public void setExternal_id(String external_id) {
		this.external_id = external_id;
	}

	/**
	 * Accessor names drop the _id suffix but read and write exhibitor_category_id.
	 */
	public String getExhibitor_category() {
		return exhibitor_category_id;
	}

	public void setExhibitor_category(String exhibitor_category_id) {
		this.exhibitor_category_id = exhibitor_category_id;
	}
	
	public ArrayList<Integer> getCategories() {
		return categories;
	}

	public void setCategories(ArrayList<Integer> categories) {
		this.categories = categories;
	}

	/**
	 * All requested ids must be present; an empty catIds gives true and a null one throws
	 * NullPointerException.
	 */
	public boolean hasCategories(ArrayList<Integer> catIds) {
		for(Integer catId : catIds) {
			if(!hasCategory(catId))
				return false;
		}
		return true;
	}
	
	/**
	 * Looks for the id 7 here, not the 14 checked by MeetingPointAddress; a null list gives false.
	 */
	@Override
	public boolean isPremium() {
		
		if(this.categories != null) {
			for(Integer id : categories) {
				if(id == 7)
					return true;
			}
		}
		return false;
	}
	
	@Override
	public boolean hasCategory(int catId) {

		if(this.categories != null) {
			for(Integer id : getCategories()) {
				if(id == catId)
					return true;
			}
		}
		return false;
	}
}
