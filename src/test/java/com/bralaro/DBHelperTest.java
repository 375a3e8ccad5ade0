/*
 * Checks the version rule in updateDataBase. The test first creates an app database file that
 * holds only an empty songs table; its user_version stays 0, below DB_VERSION, so updateDataBase
 * replaces it with the bundled copy and category 1 then has three songs. After those songs are
 * deleted, a second updateDataBase finds a current version and keeps the file, so category 1 stays
 * empty.
 */
package com.bralaro;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bralaro.DatabaseHelper.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    @Test
    public void updateDataBaseReplacesAnOlderCopyAndKeepsACurrentOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File copy = context.getDatabasePath("songs.db");
        copy.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(copy, null);
        old.execSQL("CREATE TABLE songs (id INTEGER, song_number TEXT, title TEXT, category INTEGER, favourite INTEGER)");
        old.close();

        DBHelper helper = new DBHelper(context);
        helper.updateDataBase();
        assertEquals(3, helper.getAllSongIndex(1).size());

        helper.getWritableDatabase().execSQL("DELETE FROM songs WHERE category = ?", new Object[]{1});
        helper.close();
        helper.updateDataBase();
        assertEquals(0, helper.getAllSongIndex(1).size());
    }
}
