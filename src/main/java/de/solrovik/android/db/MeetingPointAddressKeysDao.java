/*
 * ORMLite DAO for MeetingPointAddressKeys rows; DatabaseHelper.getMeetingPointAddressKeysDao casts
 * the DAO it obtains to this class. getAll returns every row, and on a SQLException prints the
 * trace and returns an empty list.
 */
package de.solrovik.android.db;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.solrovik.android.model.MeetingPointAddressKeys;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MeetingPointAddressKeysDao extends BaseDaoImpl<MeetingPointAddressKeys, Integer> {
    public MeetingPointAddressKeysDao(Class<MeetingPointAddressKeys> dataClass) throws SQLException {
        super(dataClass);
    }

    public MeetingPointAddressKeysDao(ConnectionSource connectionSource, Class<MeetingPointAddressKeys> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public MeetingPointAddressKeysDao(ConnectionSource connectionSource, DatabaseTableConfig<MeetingPointAddressKeys> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    /**
     * An empty result can mean either an empty table or a failed query; null is never returned.
     */
    public List<MeetingPointAddressKeys> getAll() {
        List<MeetingPointAddressKeys> values = null;
        try {
            values = this.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            values = new ArrayList<>();
        }
        return values;
    }

}
