/*
 * ORMLite DAO for MeetingPointDataCategories rows; DatabaseHelper.getMeetingPointCategoriesDao
 * casts the DAO it obtains to this class. getAllCategories returns every row. On a SQLException it
 * prints the trace and returns an empty list.
 */
package de.solrovik.android.db;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.solrovik.android.model.MeetingPointDataCategories;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MeetingPointDataCategoriesDao extends BaseDaoImpl<MeetingPointDataCategories, Integer> {
    public MeetingPointDataCategoriesDao(Class<MeetingPointDataCategories> dataClass) throws SQLException {
        super(dataClass);
    }

    public MeetingPointDataCategoriesDao(ConnectionSource connectionSource, Class<MeetingPointDataCategories> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public MeetingPointDataCategoriesDao(ConnectionSource connectionSource, DatabaseTableConfig<MeetingPointDataCategories> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    /**
     * An empty result can mean either an empty table or a failed query; callers never receive
     * null.
     */
    public List<MeetingPointDataCategories> getAllCategories() {
        List<MeetingPointDataCategories> values = null;
        try {
            values = this.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            values = new ArrayList<MeetingPointDataCategories>();
        }
        return values;
    }
}
