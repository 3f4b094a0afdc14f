package de.solrovik.android.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * Columns shared by the category tables and the address models.
 */
public class MeetingPointCategory {

	@DatabaseField(id = true)
	int id;
	@DatabaseField
	String title;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
