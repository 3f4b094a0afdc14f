package de.solrovik.android.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;

import de.solrovik.android.helper.MeetingPointAddressCategoriesHelper;
import de.solrovik.android.helper.MeetingPointAddressModelHelper;
import de.solrovik.android.helper.MeetingPointDataCategoriesHelper;
import de.solrovik.android.helper.MeetingPointsAddressHelper;
import de.solrovik.android.helper.MeetingPointsDataHelper;
import de.solrovik.android.model.MeetingPointAddress;
import de.solrovik.android.model.MeetingPointAddressCategories;
import de.solrovik.android.model.MeetingPointAddressKeys;
import de.solrovik.android.model.MeetingPointAddressModel;
import de.solrovik.android.model.MeetingPointData;
import de.solrovik.android.model.MeetingPointDataCategories;
import de.solrovik.android.util.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;

/**
 * Opens a prebuilt SQLite file. Tables are never created or migrated here; the whole file is
 * replaced by copying instead.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String TAG = DatabaseHelper.class.getSimpleName();

    /**
     * The asset opened in copyIfNotExist and the file at DB_PATH both use this name, so both must
     * be renamed together.
     */
    private static final String DATABASE_NAME = "Database_v2.db";

    private static final int START_DATABASE_VERSION = 1;

    /**
     * copyIfNotExist and setDatabaseVersion store their versions in the same preferences file and
     * key, so each overwrites the value the other wrote.
     */
    private static final String PREFS_VERSION_CODE = "prefs_version_code_v2";

    private static final int BUFFER_SIZE = 1024;

    private static final String KEY_VERSION_CODE = "version_code_v2";

    /**
     * The file the helper opens, context.getDatabasePath(DATABASE_NAME); set by copyIfNotExist at
     * app start. The copy routines write here directly, outside the helper.
     */
    public static String DB_PATH;


    private Dao<MeetingPointData, Integer> meetingPointDataDao = null;
    private Dao<MeetingPointDataCategories, Integer> meetingPointDataCategoriesDao = null;

    private Dao<MeetingPointAddress, Integer> meetingPointAddressDao = null;
    private Dao<MeetingPointAddressCategories, Integer> meetingPointAddressCategoriesDao = null;
    private Dao<MeetingPointAddressModel, Integer> meetingPointAddressModelDao = null;
    private Dao<MeetingPointAddressKeys, Integer> meetingPointAddressKeysDao = null;


    /**
     * Opens the database file DATABASE_NAME.
     */
    public DatabaseHelper(Context context) {

        // While this stays 1, onUpgrade never runs. Data versions are tracked in SharedPreferences
        // instead.
        super(context, DATABASE_NAME, null, START_DATABASE_VERSION);

    }

    /**
     * Empty because the schema comes with the copied database file.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {

    }

    /**
     * The DAO getters create the Database Access Object (DAO) on first use and return the cached value afterwards.
     */

    public MeetingPointDataDao getMeetingPointDataDao() throws SQLException {

        if (meetingPointDataDao == null) {

            meetingPointDataDao = getDao(MeetingPointData.class);

        }

        // The cast holds only when getDao returns the custom DAO subclass configured for the
        // entity. Otherwise it throws ClassCastException. The same applies to every getter below.
        return (MeetingPointDataDao) meetingPointDataDao;

    }

    public MeetingPointDataCategoriesDao getMeetingPointCategoriesDao() throws SQLException {

        if (meetingPointDataCategoriesDao == null) {

            meetingPointDataCategoriesDao = getDao(MeetingPointDataCategories.class);

        }

        return (MeetingPointDataCategoriesDao) meetingPointDataCategoriesDao;
    }

    public MeetingPointAddressDao getMeetingPointAddressDao() throws SQLException {

        if (meetingPointAddressDao == null) {
            meetingPointAddressDao = getDao(MeetingPointAddress.class);
        }

        return (MeetingPointAddressDao) meetingPointAddressDao;
    }

    public MeetingPointAddressCategoriesDao getMeetingPointAddressCategoriesDao() throws SQLException {
        if (meetingPointAddressCategoriesDao == null) {
            meetingPointAddressCategoriesDao = getDao(MeetingPointAddressCategories.class);
        }
        return (MeetingPointAddressCategoriesDao) meetingPointAddressCategoriesDao;
    }

    public MeetingPointAddressModelDao getMeetingPointAddressModelDao() throws SQLException {
        if (meetingPointAddressModelDao == null) {
            meetingPointAddressModelDao = getDao(MeetingPointAddressModel.class);
        }
        return (MeetingPointAddressModelDao) meetingPointAddressModelDao;
    }

    public MeetingPointAddressKeysDao getMeetingPointAddressKeysDao() throws SQLException {
        if (meetingPointAddressKeysDao == null) {
            meetingPointAddressKeysDao = getDao(MeetingPointAddressKeys.class);
        }
        return (MeetingPointAddressKeysDao) meetingPointAddressKeysDao;
    }

    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     *
     * @return true if it exists, false if it doesn't
     */
    public static boolean isDatabaseExist() {

        File dbFile = new File(DB_PATH);

        return dbFile.exists();

    }


    /**
     * Copies the bundled database from the assets if it is missing or outdated.
     */
    public static void copyIfNotExist(Context context) {
        DB_PATH = context.getDatabasePath(DATABASE_NAME).getPath();
        // Version of the bundled asset. Raise BUNDLED_DB_VERSION to force a re-copy over a file
        // recorded with a lower version.
        int version = Constants.BUNDLED_DB_VERSION;
        if (databaseNeedsUpdate(context, version)) {

            try {
                // Parent directory of DB_PATH, meaning everything before the last slash.
                File d = new File(DB_PATH.substring(0, DB_PATH.lastIndexOf("/")));
                if (!d.exists()) {
                    if (!d.mkdirs()) {
                        throw new IOException("Cannot create database: " + d.getAbsolutePath());
                    }
                }

                // The asset overwrites any existing file at DB_PATH.
                InputStream is = context.getAssets().open(DATABASE_NAME);
                FileOutputStream fos = new FileOutputStream(DB_PATH);
                try {
                    byte[] buffer = new byte[BUFFER_SIZE];
                    int count = 0;
                    while ((count = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                } catch (IOException e) {
                    // A partly written file would count as present, so it is removed.
                    new File(DB_PATH).delete();
                    throw e;
                } finally {
                    fos.close();
                    is.close();
                }
                // Recorded only after the whole copy finished, so a failed copy is tried again on
                // the next call.
                setCurrentDbVersionCode(context, version);
            } catch (Exception e) {
                // Failures are only logged, and the app goes on with whatever file is present.
                Log.e(TAG, "Exception while updating database", e);
            }
        }
    }


    private static boolean databaseNeedsUpdate(Context context, int version_code) {

        // Example: with stored 80, bundled 80 and the file present, nothing is copied. If a
        // download stored 95, the bundled 80 never replaces it.
        return (version_code > getCurrentDbVersionCode(context)) || (!isDatabaseExist());

    }

    /**
     * Returns the current version code
     */
    private static int getCurrentDbVersionCode(Context context) {

        SharedPreferences prefs = context.getSharedPreferences(PREFS_VERSION_CODE, Context.MODE_PRIVATE);

        // Defaults to the bundled version, so a first run copies only because the file is missing.
        return prefs.getInt(KEY_VERSION_CODE, Constants.BUNDLED_DB_VERSION);

    }

    /**
     * Set and save the new version code
     */
    private static void setCurrentDbVersionCode(Context context, int newVersionCode) {

        SharedPreferences prefs = context.getSharedPreferences(PREFS_VERSION_CODE, Context.MODE_PRIVATE);

        prefs.edit().putInt(KEY_VERSION_CODE, newVersionCode).commit();

    }


    public static int getDatabaseVersion(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_VERSION_CODE, Context.MODE_PRIVATE);
        // Same key as getCurrentDbVersionCode but with default 1 instead of the bundled version.
        // Before anything is stored, the two methods report different values.
        return prefs.getInt(KEY_VERSION_CODE, START_DATABASE_VERSION);
    }

    public static void setDatabaseVersion(Context ctx, int version) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS_VERSION_CODE, Context.MODE_PRIVATE);
        prefs.edit().putInt(KEY_VERSION_CODE, version).commit();

    }

    /**
     * Clears the helpers' cached data so they reread it after the database file is replaced.
     */
    public static void resetModels() {
        // reset models to force them to reload the data
        MeetingPointsAddressHelper.reset();
        MeetingPointsDataHelper.reset();
        MeetingPointAddressCategoriesHelper.reset();
        MeetingPointDataCategoriesHelper.reset();
        MeetingPointAddressModelHelper.reset();
    }
}
