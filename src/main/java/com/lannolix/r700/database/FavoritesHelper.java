/*
 * Stores favorited recipes in a single SQLite table through SQLiteOpenHelper, which calls onCreate
 * on first open and onUpgrade when DATABASE_VERSION rises. addFavorite inserts a row, voidUpdate
 * rewrites the rows that match a recipe id, getRecipes looks up one row by recipe id, and
 * getFavorites returns a page ordered by the time column in descending text order. Every column
 * except the row id is TEXT, rating and time included.
 */
package com.lannolix.r700.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FavoritesHelper extends SQLiteOpenHelper {

    private static final String TAG = "SQLite";
    /**
     * Raising this number makes onUpgrade drop the table, with every saved favorite, and then
     * recreate it empty.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "recipes_snacks_favorites";

    private static final String TABLE_RECIPES_FAVORITES = "recipes_snacks_favorites";

    private static final String COLUMN_ID = "id";
    private static final String COLUMN_RECIPES_ID = "recipes_id";
    private static final String COLUMN_TITLE = "title";
    private static final String COLUMN_DESCRIPTION = "description";
    private static final String COLUMN_IMAGEURL = "imageUrl";
    private static final String COLUMN_RATING = "rating";
    private static final String COLUMN_TIME = "time";

    public FavoritesHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because id is INTEGER PRIMARY KEY, SQLite assigns it when an insert leaves it out, as
        // addFavorite does. recipes_id has no uniqueness constraint.
        String CREATE_RECIPES_TABLE = "CREATE TABLE " + TABLE_RECIPES_FAVORITES + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY,"
                + COLUMN_RECIPES_ID + " TEXT,"
                + COLUMN_TITLE + " TEXT,"
                + COLUMN_DESCRIPTION + " TEXT,"
                + COLUMN_IMAGEURL + " TEXT,"
                + COLUMN_RATING + " TEXT,"
                + COLUMN_TIME + " TEXT"
                + ")";
        Log.i(TAG, "MyDatabaseHelper.onCreate ... ");
        // Create tables.
        db.execSQL(CREATE_RECIPES_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(TAG, "MyDatabaseHelper.onUpgrade ... ");
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECIPES_FAVORITES);
        // Create tables again
        onCreate(db);
    }


    /**
     * Returns Favorites(0, "null") when no row matches, so callers test for id 0 rather than for
     * null. When several rows share the recipe id, only the first row returned is used.
     */
    public Favorites getRecipes(String id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_RECIPES_FAVORITES, new String[]{
                        COLUMN_ID, COLUMN_RECIPES_ID},
                COLUMN_RECIPES_ID + "=?",
                new String[]{id}, null, null, null, null);
        Favorites fav = new Favorites(0, "null");
        if (cursor != null && cursor.moveToFirst()) {
            cursor.moveToFirst();
            fav = new Favorites(
                    Integer.parseInt(cursor.getString(0)),
                    cursor.getString(1));
        }
        cursor.close();
        return fav;
    }

    /**
     * Each call inserts a new row even when the recipe id is already stored, so two calls leave
     * two rows.
     */
    public void addFavorite(Favorites favorites) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_RECIPES_ID, favorites.getRecipesId());
        values.put(COLUMN_TITLE, favorites.getTitle());
        values.put(COLUMN_DESCRIPTION, favorites.getDescription());
        values.put(COLUMN_IMAGEURL, favorites.getImageUrl());
        values.put(COLUMN_RATING, favorites.getRating());
        values.put(COLUMN_TIME, favorites.getTime());

        db.insert(TABLE_RECIPES_FAVORITES, null, values);
        db.close();
    }

    /**
     * Writes all six columns into every row whose recipes_id matches; when no row matches, nothing
     * is inserted.
     */
    public void voidUpdate(Favorites favorites) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_RECIPES_ID, favorites.getRecipesId());
        values.put(COLUMN_TITLE, favorites.getTitle());
        values.put(COLUMN_DESCRIPTION, favorites.getDescription());
        values.put(COLUMN_IMAGEURL, favorites.getImageUrl());
        values.put(COLUMN_RATING, favorites.getRating());
        values.put(COLUMN_TIME, favorites.getTime());


        db.update(TABLE_RECIPES_FAVORITES, values, COLUMN_RECIPES_ID + "=?",
                new String[]{favorites.getRecipesId()});
    }

    /*
     * Getting a page of favorites, newest first
     */

    public List<Favorites> getFavorites(int posStart, int posLimit) {

        Log.i(TAG, "MyDatabaseHelper.getAllNotes ... ");

        List<Favorites> favoritesList = new ArrayList<>();

        // LIMIT a,b skips a rows and returns at most b, so posStart 20 with posLimit 10 gives rows
        // 21 to 30. Because time is TEXT, DESC compares strings: "9" sorts above "10" unless all
        // times have the same width.
        String selectQuery = "SELECT  * FROM " + TABLE_RECIPES_FAVORITES + " ORDER BY " + COLUMN_TIME + " DESC LIMIT " + posStart + "," + posLimit;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Favorites favorites = new Favorites();
                // SELECT * returns columns in creation order, id at 0 through time at 6; id comes
                // back as a string and is parsed to int.
                favorites.setId(Integer.parseInt(cursor.getString(0)));
                favorites.setRecipesId(cursor.getString(1));
                favorites.setTitle(cursor.getString(2));
                favorites.setDescription(cursor.getString(3));
                favorites.setImageUrl(cursor.getString(4));
                favorites.setRating(cursor.getString(5));
                favorites.setTime(cursor.getString(6));
                // Adding favorite to list
                favoritesList.add(favorites);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return favoritesList;
    }
}
