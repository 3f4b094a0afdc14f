/*
 * ORMLite DAO for MeetingPointData rows with read helpers: all rows, all rows sorted by name, one
 * row by id, and a batch by ids. Each SQLException is caught and printed instead of thrown. The
 * list methods then return an empty or partial list, and the single lookup returns null.
 */
package de.solrovik.android.db;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.solrovik.android.model.MeetingPointData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MeetingPointDataDao extends BaseDaoImpl<MeetingPointData, Integer> {
    public MeetingPointDataDao(Class<MeetingPointData> dataClass) throws SQLException {
        super(dataClass);
    }

    public MeetingPointDataDao(ConnectionSource connectionSource, Class<MeetingPointData> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public MeetingPointDataDao(ConnectionSource connectionSource, DatabaseTableConfig<MeetingPointData> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    public List<MeetingPointData> getAllMeetingPoints() {
        List<MeetingPointData> values = null;
        try {
            values = this.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            values = new ArrayList<MeetingPointData>();
        }
        return values;
    }

    /**
     * Sorts ascending on the column named "name"; that string must match the table's column name.
     */
    public List<MeetingPointData> getAllMeetingPointsByName() {
        QueryBuilder<MeetingPointData, Integer> q = this.queryBuilder();
        List<MeetingPointData> values = null;
        try {
            values = q.orderBy("name", true).query();
        } catch (SQLException e) {
            e.printStackTrace();
            values = new ArrayList<MeetingPointData>();
        }
        return values;
    }

    /**
     * Returns null both when no row has this id and when the query fails.
     */
    public MeetingPointData getOneById(int id) {
        MeetingPointData temp = null;
        try {
            temp = this.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * Runs one query per id, in list order. A missing id adds null at its position. A failure
     * stops the loop and keeps the rows fetched so far: for ids [4, 5, 6], a failure on 6 returns
     * rows 4 and 5.
     */
    public List<MeetingPointData> getManyByIds(List<Integer> ids) {
        ArrayList<MeetingPointData> temp = new ArrayList<>();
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
