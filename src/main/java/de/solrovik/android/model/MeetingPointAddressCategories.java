/*
 * Category entity for address meeting points, stored by ORMLite through its own DAO with all
 * fields inherited.
 */
package de.solrovik.android.model;

import com.j256.ormlite.table.DatabaseTable;

import de.solrovik.android.db.MeetingPointAddressCategoriesDao;

@DatabaseTable(daoClass = MeetingPointAddressCategoriesDao.class)
public class MeetingPointAddressCategories extends MeetingPointCategory{

}
