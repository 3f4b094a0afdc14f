/*
 * ORMLite DAO for MeetingPointAddressCategories rows;
 * DatabaseHelper.getMeetingPointAddressCategoriesDao casts the DAO it obtains to this class.
 * getAllCategories returns every row. On a SQLException it prints the trace and returns an empty
 * list, so callers never get null.
 */
package de.solrovik.android.db;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.solrovik.android.model.MeetingPointAddressCategories;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MeetingPointAddressCategoriesDao extends BaseDaoImpl<MeetingPointAddressCategories, Integer> {
    public MeetingPointAddressCategoriesDao(Class<MeetingPointAddressCategories> dataClass) throws SQLException {
        super(dataClass);
    }

    public MeetingPointAddressCategoriesDao(ConnectionSource connectionSource, Class<MeetingPointAddressCategories> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public MeetingPointAddressCategoriesDao(ConnectionSource connectionSource, DatabaseTableConfig<MeetingPointAddressCategories> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    /**
     * A failed query and an empty table both yield an empty list, so callers cannot tell them
     * apart.
     */
    public List<MeetingPointAddressCategories> getAllCategories() {
        List<MeetingPointAddressCategories> values = null;
        try {
            values = this.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            values = new ArrayList<MeetingPointAddressCategories>();
        }
        return values;
    }
}
