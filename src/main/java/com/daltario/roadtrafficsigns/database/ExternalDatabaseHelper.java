package com.daltario.roadtrafficsigns.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the database that ships in the app's assets, copied to the app's database path the first
 * time it is needed.
 */
public class ExternalDatabaseHelper {

    private static final String DATABASE_NAME = "road_traffic_signs.db";

    private final Context context;
    private SQLiteDatabase database;

    public ExternalDatabaseHelper(Context context) {
        this.context = context;
    }

    /**
     * Copies the database from the assets unless it is at the database path already.
     */
    public void createDataBase() throws IOException {
        File databaseFile = context.getDatabasePath(DATABASE_NAME);
        if (databaseFile.exists()) {
            return;
        }
        databaseFile.getParentFile().mkdirs();
        try (InputStream input = context.getAssets().open(DATABASE_NAME);
             OutputStream output = new FileOutputStream(databaseFile)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
        }
    }

    public SQLiteDatabase openDataBase() {
        database = SQLiteDatabase.openDatabase(context.getDatabasePath(DATABASE_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        return database;
    }

    public void close() {
        if (database != null) {
            database.close();
        }
    }
}
