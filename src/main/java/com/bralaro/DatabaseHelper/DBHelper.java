package com.bralaro.DatabaseHelper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bralaro.Models.Song;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Opens the song database bundled in assets. Its songs table holds id, song_number, title,
 * category (1 to 10) and favourite (1 for a favourite song).
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "songs.db";
    /** The user_version of the bundled database. An app copy with a lower one is replaced. */
    private static final int DB_VERSION = 1;
    private final Context context;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    /**
     * Copies the bundled database over the app's copy when that copy is missing or older.
     */
    public void updateDataBase() throws IOException {
        File dbFile = context.getDatabasePath(DB_NAME);
        if (dbFile.exists()) {
            SQLiteDatabase copy = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            int version = copy.getVersion();
            copy.close();
            if (version >= DB_VERSION) {
                return;
            }
        }
        dbFile.getParentFile().mkdirs();
        InputStream in = context.getAssets().open(DB_NAME);
        OutputStream out = new FileOutputStream(dbFile);
        byte[] buffer = new byte[8192];
        int length;
        while ((length = in.read(buffer)) > 0) {
            out.write(buffer, 0, length);
        }
        out.close();
        in.close();
    }

    /**
     * The songs of category cat, 1 to 10, or the favourite songs for 0.
     */
    public ArrayList<Song> getAllSongIndex(int cat) {
        Cursor cursor;
        if (cat == 0) {
            cursor = getReadableDatabase().rawQuery(
                    "SELECT id, song_number, title FROM songs WHERE favourite = 1 ORDER BY id", null);
        } else {
            cursor = getReadableDatabase().rawQuery(
                    "SELECT id, song_number, title FROM songs WHERE category = ? ORDER BY id",
                    new String[]{String.valueOf(cat)});
        }
        ArrayList<Song> songs = new ArrayList<>();
        while (cursor.moveToNext()) {
            songs.add(new Song(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        return songs;
    }

    // The schema comes with the bundled database, which updateDataBase puts in place first.
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
