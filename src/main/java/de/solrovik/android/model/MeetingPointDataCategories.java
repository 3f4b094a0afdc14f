/*
 * Category entity for data meeting points, mapped by ORMLite to the MeetingPointCategories table
 * through its own DAO.
 */
package de.solrovik.android.model;

import com.j256.ormlite.table.DatabaseTable;

import de.solrovik.android.db.MeetingPointDataCategoriesDao;

@DatabaseTable(daoClass = MeetingPointDataCategoriesDao.class, tableName = "MeetingPointCategories")
public class MeetingPointDataCategories extends MeetingPointCategory	{
	
}
