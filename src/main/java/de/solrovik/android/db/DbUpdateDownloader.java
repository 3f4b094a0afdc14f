/*
 * Downloads a replacement database from Constants.DB_UPDATE_URL into a temporary file in the app's
 * files directory. The download runs on a background thread while a non-cancelable horizontal
 * progress dialog shows percent done. On success the main thread deletes the file at
 * DatabaseHelper.DB_PATH, copies the temporary file over it, stores the given version code and
 * resets the helper models. Every outcome ends in an alert whose OK button runs the caller's
 * listener. DatabaseHelper.DB_PATH must already be set by DatabaseHelper.copyIfNotExist before
 * start is called.
 */
package de.solrovik.android.db;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import de.solrovik.android.R;
import de.solrovik.android.util.Constants;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * This code downloads the data from the web server and saves it as local database.
 */
public class DbUpdateDownloader extends AsyncTask<Void, Integer, Boolean> {
    private static final String TAG = DbUpdateDownloader.class.getSimpleName();

    private ProgressDialog mDialog;
    private Context mContext;

    private String mTmpDbPath;

    /**
     * Used as the OK handler of every result dialog, so the caller continues after both success
     * and failure.
     */
    private DialogInterface.OnClickListener next;

    /**
     * Stored as the database version only after the downloaded file has been copied into place.
     */
    private int mVersionCode;


    public DbUpdateDownloader(int versionCode, Context ctx, DialogInterface.OnClickListener next) {
        mVersionCode = versionCode;
        mContext = ctx;
        // The download goes to its own file, so a failed transfer leaves the live database
        // untouched.
        mTmpDbPath = ctx.getFilesDir().toString() + "/db.download";
        this.next = next;
    }

    @Override
    protected void onPreExecute() {
        // Runs on the main thread before doInBackground, so the dialog exists before any progress
        // update arrives. Its max of 100 matches the percent values published below.
        mDialog = new ProgressDialog(mContext);
        mDialog.setIcon(R.mipmap.ic_launcher);
        mDialog.setTitle(R.string.db_download_title);
        mDialog.setMessage(mContext.getResources().getString(R.string.db_download_message));
        mDialog.setMax(100);
        mDialog.setCancelable(false);
        mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mDialog.show();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {


            Log.d(TAG, "Downloading: " + Constants.DB_UPDATE_URL);
            URL url = new URL(Constants.DB_UPDATE_URL);

            URLConnection connection = url.openConnection();
            connection.connect();
            // this will be useful so that you can show a typical 0-100% progress bar
            int fileLength = connection.getContentLength();

            Log.d(TAG, "filelength: " + fileLength);
            // The server reports -1 when it sends no content length. The dialog is set on the main
            // thread, which owns its views.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mDialog.setIndeterminate(fileLength == -1);
                }
            });

            // The body comes from a second connection opened here; the content length above came
            // from the first one.
            try (InputStream input = new BufferedInputStream(url.openStream())) {
                if (new File(mTmpDbPath).exists()) {
                    new File(mTmpDbPath).delete();
                }
                try (OutputStream output = new FileOutputStream(mTmpDbPath)) {
                    byte[] data = new byte[1024];
                    long total = 0;
                    int count;
                    // total is a long, so total * 100 cannot overflow. For example, 50000 of
                    // 200000 bytes gives 50000 * 100 / 200000 = 25 percent.
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // publishing the progress....
                        publishProgress((int) (total * 100 / fileLength));
                        output.write(data, 0, count);
                    }

                    output.flush();
                }
            }
            // Reached only after the whole stream was written and both streams were closed.
            return true;
        } catch (Exception e) {
            // Any exception, whether from the URL, the connection or the file, is logged and
            // reported as false.
            Log.e(TAG, "While downloading", e);
            return false;
        }

    }

    protected void onProgressUpdate(Integer... progress) {
        mDialog.setProgress(progress[0]);
    }

    @Override
    protected void onPostExecute(Boolean successful) {
        mDialog.dismiss();

        if (!successful) {
            new AlertDialog.Builder(mContext)
                    .setIcon(R.mipmap.ic_launcher)
                    .setTitle(R.string.db_download_title)
                    .setMessage(R.string.db_download_failed_message)
                    .setPositiveButton(R.string.ok, next).show();
        } else {
            try{
                if (DatabaseHelper.isDatabaseExist()) {
                    // The new file is copied only once the old one has been deleted; else the failure
                    // dialog shows.
                    if (!new File(DatabaseHelper.DB_PATH).delete()) {
                        throw new IOException("Could not delete old database: " + DatabaseHelper.DB_PATH);
                    } else {
                        ensureUpdatedDbFile();
                    }

                } else {
                    ensureUpdatedDbFile();
                }

                // Reached only when the copy succeeded; an IOException jumps to the failure dialog
                // below instead.
                new AlertDialog.Builder(mContext)
                        .setIcon(R.mipmap.ic_launcher)
                        .setTitle(R.string.db_download_title)
                        .setMessage(R.string.db_download_succeed_message)
                        .setPositiveButton(R.string.ok, next).show();
            } catch (IOException e) {
                Log.e(TAG, "File could not be copied.", e);
                new AlertDialog.Builder(mContext)
                        .setTitle(R.string.db_download_title)
                        .setMessage(R.string.db_download_failed_message)
                        .setPositiveButton(R.string.ok, next).show();
            }
        }

    }

    /**
     * The version is stored and the models are reset only if the copy did not throw, so a failed
     * copy keeps the old version code.
     */
    private void ensureUpdatedDbFile() throws IOException {
        copyFile(mTmpDbPath);
        DatabaseHelper.setDatabaseVersion(mContext, mVersionCode);
        DatabaseHelper.resetModels();
    }

    /**
     * Creates or truncates the file at DB_PATH and streams the source into it in 1024-byte chunks
     * until read returns 0 or -1.
     */
    private void copyFile(String origin) throws IOException {
        try (InputStream is = new FileInputStream(new File(origin));
             FileOutputStream fos = new FileOutputStream(new File(DatabaseHelper.DB_PATH))) {
            byte[] buffer = new byte[1024];
            int count = 0;
            while ((count = is.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
        }
    }


    /**
     * AsyncTask requires execute to be called on the main thread and allows one run per instance,
     * so each download needs a new DbUpdateDownloader.
     */
    public void start() {
        execute((Void[]) null);
    }

}
