/*
 * ORMLite DAO for MeetingPointAddress rows with read helpers: all rows, all rows sorted by name,
 * one row by id, and a batch by ids. Each SQLException is caught and printed instead of thrown.
 * The list methods then return an empty or partial list, and the single lookup returns null.
 */
package de.solrovik.android.db;

import android.util.Log;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.solrovik.android.model.MeetingPointAddress;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MeetingPointAddressDao extends BaseDaoImpl<MeetingPointAddress, Integer> {
    public MeetingPointAddressDao(Class<MeetingPointAddress> dataClass) throws SQLException {
        super(dataClass);
    }

    public MeetingPointAddressDao(ConnectionSource connectionSource, Class<MeetingPointAddress> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public MeetingPointAddressDao(ConnectionSource connectionSource, DatabaseTableConfig<MeetingPointAddress> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    public List<MeetingPointAddress> getAllMeetingPoints() {

        List<MeetingPointAddress> values = null;
        try {
            values = this.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            values = new ArrayList<MeetingPointAddress>();
        }
        return values;
    }

    /**
     * Sorts ascending on the column named "name"; that string must match the table's column name.
     */
    public List<MeetingPointAddress> getAllMeetingPointsByName() {
        QueryBuilder<MeetingPointAddress, Integer> q = this.queryBuilder();
        List<MeetingPointAddress> values = null;
        try {
            values = q.orderBy("name", true).query();
        } catch (SQLException e) {
            e.printStackTrace();
            values = new ArrayList<MeetingPointAddress>();
        }
        return values;
    }

    /**
     * Returns null both when no row has this id and when the query fails.
     */
    public MeetingPointAddress getOneById(int id) {
        MeetingPointAddress temp = null;
        try {
            // Measures the lookup in milliseconds for the debug log only; the result is not
            // affected.
            long before = System.currentTimeMillis();
            temp = this.queryForId(id);
            Log.d("DB Searchtest", "DB Search for one ID: " + (System.currentTimeMillis() - before));
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * Runs one query per id, in list order. A missing id adds null at its position. A failure
     * stops the loop and keeps the rows fetched so far: for ids [3, 7, 9], a failure on 7 returns
     * only row 3.
     */
    public List<MeetingPointAddress> getManyByIds(List<Integer> ids) {
        ArrayList<MeetingPointAddress> temp = new ArrayList<>();
        try {
            for (int id : ids) {
                temp.add(this.queryForId(id));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return temp;
    }
}
