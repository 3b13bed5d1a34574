/*
 * Keeps two local SQLite tables: one holding per-venue like and favourite flags, and one holding
 * preference lists whose rows are tagged by a type value. The Android open helper creates both
 * tables on first open. When the version number rises, it drops both tables and recreates them, so
 * any version bump wipes stored likes and preferences. Each public method opens the writable
 * database itself. updateLlike and likeCheck work on the venue table, while inserCuisineData,
 * getCuisineData and removeAll work on the list table; all but likeCheck close the database before
 * returning.
 */
package com.obvemex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Raising this makes the helper call onUpgrade, which discards both tables and their rows.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String DATABASE_NAME = "ahhdb";

    // Like/favourite table name
    private static final String TABLE_AHH = "likefv";

    // Like/favourite table column names
    private static final String KEY_ID = "id";

    private static final String VENUE_ID = "venueid";
    /**
     * Both flag columns are TEXT; likeCheck counts a venue as liked only when this column holds
     * the exact string "1".
     */
    public static final String VENUE_ISLIKE = "isvenueLike";
    public static final String VENUE_ISFAVOURITE= "isvenueFavourite";



    // Preference list table name
    private static final String TABLE_LIST = "listtable";

    /**
     * Column names for the list table. The key argument of inserCuisineData and getCuisineData
     * names which of these columns to write or read, while TYPE_KEY tags each row with its group.
     */
    public static final String CUISINE_KEY="cuisine_key";
    public static final String DRINK_KEY="drink_key";
    public static final String TIME_KEY="Time_key";
    public static final String TYPE_KEY="Type_key";


    private final Context con;

    /**
     * KEY_ID is INTEGER PRIMARY KEY, so SQLite assigns it on insert. VENUE_ID has no unique
     * constraint, so one row per venue holds only because updateLlike looks for an existing row
     * before inserting.
     */
    static final String CREATE_AHH_TABLE = "CREATE TABLE " + TABLE_AHH + "("
            + KEY_ID + " INTEGER PRIMARY KEY, " + VENUE_ID + " TEXT, "+ VENUE_ISLIKE +" TEXT, "
            + VENUE_ISFAVOURITE + " TEXT " + " )";

    static final String CREATE_LIST_TABLE = "CREATE TABLE " + TABLE_LIST + "("
            + KEY_ID + " INTEGER PRIMARY KEY, " + CUISINE_KEY + " TEXT, " + DRINK_KEY + " TEXT, "
            + TIME_KEY + " TEXT, " + TYPE_KEY + " TEXT " + " )";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.con = context;
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_AHH_TABLE);
        db.execSQL(CREATE_LIST_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops both tables whatever oldVersion and newVersion are, then rebuilds them empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_AHH);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LIST);
        // Create tables again
        onCreate(db);
    }

    //Insert Or Update Like Based on Venue ID
    public void updateLlike(String venueId,String likestatus){
        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "SELECT  * FROM " + TABLE_AHH+" where "+" " + VENUE_ID + "=?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(venueId)});

        // An existing row for the venue means update. The update touches only the like column, so
        // a favourite value already stored is kept.
        if(cursor.getCount()>0){

            //Update
            String updateQuery = "Update " + TABLE_AHH+" set "+" " + VENUE_ISLIKE + "=? where "+" " + VENUE_ID + "=?";
            db.execSQL(updateQuery, new Object[]{String.valueOf(likestatus), String.valueOf(venueId)});
        }else{

            //Insert
            ContentValues values = new ContentValues();
            // A new row gets only the venue id and like status; the favourite column stays null.
            values.put(VENUE_ID, venueId);
            values.put(VENUE_ISLIKE, likestatus);
            // Inserting Row
            db.insert(TABLE_AHH, null, values);
        }
            cursor.close();
            db.close(); // Closing database connection

    }

    //Get Like check Based on Venue ID
    public boolean likeCheck(String venueId){
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches only rows whose like column is exactly "1". For example, after
        // updateLlike("42","1") this returns true for "42", and after updateLlike("42","0") it
        // returns false.
        String selectQuery = "SELECT  * FROM " + TABLE_AHH+" where "+" " + VENUE_ID + "=?"+" AND "+ VENUE_ISLIKE +"='"+"1"+"'";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(venueId)});
        int count = cursor.getCount();
        cursor.close();
        if(count>0){
            return  true;
        }else{
            return  false;
        }

    }



    // Insert all the preference values of the given type
    public void inserCuisineData(String[] cuisineType, String type,String key)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        Log.e("Insert", "Initiated");
        // Each array element becomes its own row, with the element in the column named by key and
        // type in TYPE_KEY; the other columns stay null. Existing rows are kept, so repeated calls
        // add the same values again unless removeAll runs first. An empty array inserts nothing.
        for(int i=0;i<cuisineType.length;i++)
        {
            Log.e("Inserted Cuisine", cuisineType[i]);
            ContentValues values = new ContentValues();

            values.put(key, cuisineType[i]);
            values.put(TYPE_KEY,type);
            // Inserting Row
            db.insert(TABLE_LIST,null,values);

        }
        db.close();
    }


    public String[] getCuisineData(String type, String key)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // key is joined into the SQL as a column name, so it must be one of the list-table column
        // constants.
        String selectQuery = "SELECT "+key+" FROM "+TABLE_LIST+" WHERE "+TYPE_KEY+" = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(type)});
        Log.e("Data Count", "....." + cursor.getCount());
        // The array length equals the matched row count, and no match gives an empty array. A row
        // whose key column is null still advances i and leaves a null slot. For example, three
        // rows of one type where the second has no value give {a, null, c}.
        String[]quisineArray=new String[cursor.getCount()];
        int i=0;

        if (cursor.moveToFirst()) {
            Log.e("Getting CUisine Data","Success");
            do {
                if(cursor.getString(0) !=null)
                {
                    Log.e("Cuisine>>>", cursor.getString(0)+" >>>Cuisine");
                    quisineArray[i]=cursor.getString(0);
                }
                i++;
            } while (cursor.moveToNext());
        }
        Log.e("quisineArray Count", "....." + quisineArray.length);
        cursor.close();
        db.close();
        return quisineArray;
    }


    public boolean removeAll(){
        SQLiteDatabase db = this.getWritableDatabase();
       // A null where clause deletes every row of the list table but leaves the venue table alone;
       // the method returns true whatever count was deleted.
       int row= db.delete(TABLE_LIST, null,null);
        Log.e("ROW>>>"," >> "+row);
        db.close(); // Closing database connection
        return true;
    }
}
