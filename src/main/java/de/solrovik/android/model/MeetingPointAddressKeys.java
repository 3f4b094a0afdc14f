package de.solrovik.android.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.solrovik.android.db.MeetingPointAddressKeysDao;

/**
 * An advertisement (HTML content) for the addresses whose address_key_id lists its uid; shown
 * only while active is 1.
 */
@DatabaseTable(daoClass = MeetingPointAddressKeysDao.class)
public class MeetingPointAddressKeys {

	@DatabaseField(id = true)
	int uid;
	@DatabaseField
	String content;
	@DatabaseField
	int active;

	public int getUid() {
		return uid;
	}

	public String getContent() {
		return content;
	}

	public int getActive() {
		return active;
	}
}
