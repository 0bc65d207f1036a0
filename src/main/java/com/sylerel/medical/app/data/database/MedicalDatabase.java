/*
 * Unpacks the app's SQLite database from the first entry of a zip in the assets into the app's
 * database path, then checks it. A caller runs unpack, then verify, which opens the file read-only
 * and keeps it in the database field, then close, which closes only what verify opened and does
 * nothing before it.
 */
package com.sylerel.medical.app.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sylerel.medical.app.data.unzip.UnzipProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The app's database: one SQLite file, shipped zipped in the assets.
 */
public class MedicalDatabase {

    private static final String ASSET = "medical.zip";
    private static final String NAME = "medical.db";

    private final Context context;
    private SQLiteDatabase database;

    private MedicalDatabase(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new instance, so verify and close must go to the same one.
     */
    public static MedicalDatabase getInstance(Context context) {
        return new MedicalDatabase(context);
    }

    /** Extracts it into the database path, reporting the percent written. */
    public void unpack(UnzipProgressListener listener) throws IOException {
        File file = context.getDatabasePath(NAME);
        // The database folder may not exist before any database is opened; an existing medical.db
        // is overwritten.
        file.getParentFile().mkdirs();
        try (ZipInputStream in = new ZipInputStream(context.getAssets().open(ASSET))) {
            ZipEntry entry = in.getNextEntry();
            if (entry == null) {
                throw new IOException(ASSET + " holds no database");
            }
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[1024];
                long written = 0;
                int reported = 0;
                for (int read; (read = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, read);
                    written += read;
                    // Percent of the entry's declared size, passed on only when it grows: a
                    // 2048-byte entry read in 1024-byte blocks reports 50, then 100. A size of -1,
                    // which ZipEntry gives when the size is unknown, makes it negative, so nothing
                    // is reported.
                    int percent = (int) (written * 100 / entry.getSize());
                    if (percent > reported) {
                        reported = percent;
                        listener.onProgress(percent);
                    }
                }
            }
        }
    }

    /** SQLite's integrity check; throws SQLiteException when the file is no database. */
    public boolean verify() {
        database = SQLiteDatabase.openDatabase(context.getDatabasePath(NAME).getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        return database.isDatabaseIntegrityOk();
    }

    public void close() {
        if (database != null) {
            database.close();
        }
    }
}
