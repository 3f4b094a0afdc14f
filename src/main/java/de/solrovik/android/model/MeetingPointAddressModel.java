/*
 * Selectable address model entity stored in the MeetingPointAddressModels table and ordered by
 * title.
 */
package de.solrovik.android.model;

import com.j256.ormlite.table.DatabaseTable;

import de.solrovik.android.db.MeetingPointAddressModelDao;

@DatabaseTable(daoClass = MeetingPointAddressModelDao.class, tableName = "MeetingPointAddressModels")
public class MeetingPointAddressModel extends MeetingPointCategory implements Comparable<MeetingPointAddressModel>{
	
	/**
	 * Not annotated, so ORMLite does not persist it; every instance, loaded or constructed, starts
	 * unselected.
	 */
	private boolean isSelected = false;
	
	public MeetingPointAddressModel() {}

	public MeetingPointAddressModel(int id, String title) {
		super();
				
		setId(id);
		setTitle(title);
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * Sorting uses String.compareTo on titles, which is case-sensitive and throws if either title
	 * is null.
	 */
	@Override
	public int compareTo(MeetingPointAddressModel another) {
		return (this.getTitle().compareTo(another.getTitle()));
	}
}
