package com.peldalix.music.offline;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.peldalix.music.Pojo.homesongspojo.SongsPOJO;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OfflineSongs extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "DJ_FAVOURITE_SONG";
    public static final int DATABASE_VERSION = 1;
    public static final String TABLE_NAME = "toDoList";
    public static final String COLUMN_ID = "ID";
    public static final String SONG_ID = "SONG_ID";
    public static final String COLUMN_SONG_NAME = "song_name";
    public static final String COLUMN_SONG = "song";
    public static final String COLUMN_SONG_BASE = "song_base";
    public static final String COLUMN_IMAGE = "song_img";
    public static final String COLUMN_ALBUM_NAME = "Album_name";
    /**
     * The constructor replaces this shared static path with the app's data directory plus
     * "/databases/" on every construction.
     */
    private static String DB_PATH = "/data/data/com.peldalix.music/databases/";
    /**
     * ID auto-increments, but SONG_ID carries no unique constraint, so the same song can be stored
     * in several rows.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            SONG_ID + " INTEGER," +
            COLUMN_SONG_NAME + " TEXT," +
            COLUMN_SONG_BASE + " TEXT,"+
            COLUMN_ALBUM_NAME + " TEXT,"+
            COLUMN_SONG + " TEXT,"+
            COLUMN_IMAGE + " TEXT" + ")";


    private static final String OFFLINE_SONG="DJ_OFFLINE_SONGS";
    private static final String SONG="OfflineSong";
    private static final String SONGLIST="OfflineSongs";
    /**
     * Shared by every caller; it holds whatever list SaveOffline or removeFavourite last loaded
     * and rewrote.
     */
    public static ArrayList<SongsPOJO> songsPOJOS = new ArrayList<>();

    SQLiteDatabase myDataBase;
    Context context;

    public OfflineSongs(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        // API 17 and later take the data directory from ApplicationInfo; older builds build the
        // path from the package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        }
        else
        {
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        }

        this.context = context;
    }
    /**
     * Loads the stored songs into the static list, appends to it and writes that whole list as JSON
     * under SONGLIST.
     */
    public static void SaveOffline(final Context context, SongsPOJO songsPOJO) {
        // The stored list is read first so the new song is appended to it; nothing checks for
        // duplicates, so saving one song twice stores two entries.
        songsPOJOS = GetOfflineSongs(context);
        songsPOJOS.add(songsPOJO);
        SharedPreferences sharedPref=context.getSharedPreferences(OFFLINE_SONG,Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = gson.toJson(songsPOJOS);
        sharedPref.edit().putString(SONGLIST,json).apply();
    }
    /**
     * An absent key reads as the empty-string default and yields a fresh empty list; otherwise the
     * JSON array is parsed, so a stored "[]" also gives an empty list.
     */
    public static ArrayList<SongsPOJO> GetOfflineSongs(final Context context)
    {
        ArrayList<SongsPOJO> songsPOJOS;
        SharedPreferences sharedPref=context.getSharedPreferences(OFFLINE_SONG,Context.MODE_PRIVATE);
        String json = sharedPref.getString(SONGLIST,"");
        if(json.equalsIgnoreCase(""))
        {
            return new ArrayList<>();
        }
        Gson gson = new Gson();
        SongsPOJO[] storedSongs = gson.fromJson(json,SongsPOJO[].class);
        songsPOJOS = new ArrayList<>();
        songsPOJOS.addAll(Arrays.asList(storedSongs));
        return songsPOJOS;
    }
    public static void removeFavourite(Context context, SongsPOJO currentSong) {
        try {
            songsPOJOS = GetOfflineSongs(context);
            // Iterating over a copy lets entries be removed from songsPOJOS without
            // ConcurrentModificationException. Every entry with the matching song id is removed,
            // so two saved copies of song 7 both go.
            for (SongsPOJO songsPOJO : new ArrayList<>(songsPOJOS)) {

                if (currentSong.getSongId() == songsPOJO.getSongId()) {
                    songsPOJOS.remove(songsPOJO);
                }

            }
            // The list is rewritten even when nothing matched; an exception before this line
            // leaves the stored JSON unchanged.
            context.getSharedPreferences(OFFLINE_SONG, Context.MODE_PRIVATE).edit().putString(SONGLIST, new Gson().toJson(songsPOJOS)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    //SQLite Database
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet, creating the single table.
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 10 && newVersion >= 10) {
            if (oldVersion >= 4) {
                db.execSQL("ALTER TABLE TEXT_TABLE ADD COLUMN NEW_COLUMN TEXT");
            }

        } else {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        }
    }

    //method for adding data into the database
    public long addRecord(SongsPOJO songsPOJO) {
        SQLiteDatabase myDB = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // ID is put explicitly, so the POJO's ID becomes the row key; SQLiteDatabase.insert
        // returns -1 instead of throwing when that key already exists.
        values.put(COLUMN_ID,songsPOJO.getID());
        values.put(SONG_ID, songsPOJO.getSongId());
        values.put(COLUMN_SONG_NAME, songsPOJO.getSongName());
        values.put(COLUMN_SONG_BASE, songsPOJO.getSongBaseUrl());
        values.put(COLUMN_ALBUM_NAME, songsPOJO.getAlbumName());
        values.put(COLUMN_SONG, songsPOJO.getSong());
        values.put(COLUMN_IMAGE, songsPOJO.getSongImg());

        //inserting the data into the database
        long newRowId = myDB.insert(TABLE_NAME, null, values);
        //closing database
        myDB.close();
        return newRowId;
    }

    /**
     * Returns an empty list for an empty table; each row is rebuilt by column name, so column
     * order in CREATE_TABLE does not matter.
     */
    public List<SongsPOJO> getAllRecord() {
        SQLiteDatabase myDB = getReadableDatabase();
        List<SongsPOJO> songList = new ArrayList<>();
        Cursor cursor = myDB.rawQuery("SELECT * FROM " + TABLE_NAME, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    SongsPOJO songsPOJO  = new SongsPOJO();
                    songsPOJO.setID(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
                    songsPOJO.setSongId(cursor.getInt(cursor.getColumnIndex(SONG_ID)));
                    songsPOJO.setSongName(cursor.getString(cursor.getColumnIndex(COLUMN_SONG_NAME)));
                    songsPOJO.setSongBaseUrl(cursor.getString(cursor.getColumnIndex(COLUMN_SONG_BASE)));
                    songsPOJO.setSong(cursor.getString(cursor.getColumnIndex(COLUMN_SONG)));
                    songsPOJO.setAlbumName(cursor.getString(cursor.getColumnIndex(COLUMN_ALBUM_NAME)));
                    songsPOJO.setSongImg(cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE)));

                    songList.add(songsPOJO);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return songList;
    }

    /**
     * The SQL selects every row, and the loop keeps the last one whose ID equals id, returning
     * null when none does. Unlike getAllRecord, this method does not fill the base URL field.
     */
    public SongsPOJO getRecordById(long id) {
        SQLiteDatabase myDB = getReadableDatabase();
        List<SongsPOJO> songList = new ArrayList<>();
        SongsPOJO songsPOJO = null;
        Cursor cursor = myDB.rawQuery("SELECT * FROM " + TABLE_NAME, null);
        if (cursor.moveToFirst()) {
            do {
                SongsPOJO record = new SongsPOJO();
                record.setID(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
                record.setSongId(cursor.getInt(cursor.getColumnIndex(SONG_ID)));
                record.setSongName(cursor.getString(cursor.getColumnIndex(COLUMN_SONG_NAME)));
                record.setSong(cursor.getString(cursor.getColumnIndex(COLUMN_SONG)));
                record.setAlbumName(cursor.getString(cursor.getColumnIndex(COLUMN_ALBUM_NAME)));
                record.setSongImg(cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE)));

                // The int ID is widened to long for the comparison, so an id of 5L matches a row
                // whose ID is 5.
                if (record.getID().intValue() == id) {
                    songsPOJO = record;
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return songsPOJO;
    }

    /**
     * Deletes by the ID primary key, not by SONG_ID.
     */
    public void delete(long id) {
        SQLiteDatabase myDB = this.getWritableDatabase();
        // Deletes by the ID primary key, not by SONG_ID; the id is joined straight into the where
        // clause.
        myDB.delete(TABLE_NAME, COLUMN_ID + "=" + id, null);

    }

    /**
     * A row matches when its song id is equal and its song field is equal ignoring case; each
     * matching row is deleted by its own ID.
     */
    public void deleteRecord(SongsPOJO currentSong) {
        try {
            // The loop runs over a list already read by getAllRecord, so deleting rows mid-loop
            // does not disturb it; each match opens and closes its own writable handle.
            for (SongsPOJO songsPOJO : getAllRecord()) {
                // A stored row with a null song throws here, and the catch stops any further
                // deletions.
                if (songsPOJO.getSongId() == currentSong.getSongId() && songsPOJO.getSong().equalsIgnoreCase(currentSong.getSong())) {
                    SQLiteDatabase myDB = this.getWritableDatabase();
                    myDB.delete(TABLE_NAME, COLUMN_ID + "=?", new String[]{String.valueOf(songsPOJO.getID())});
                    myDB.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
