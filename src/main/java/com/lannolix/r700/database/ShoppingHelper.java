/*
 * Keeps shopping entries in one SQLite table, each row holding an integer id, a recipe id and text
 * fields for title, servings, calories, ingredients and time. SQLiteOpenHelper runs onCreate the
 * first time the database file is opened. It runs onUpgrade when DATABASE_VERSION rises, and that
 * drops every stored row. Rows are added one at a time, looked up or rewritten by recipe id, read
 * back in pages ordered by the time column, and deleted by row id or recipe id. Every column
 * except id is stored as TEXT.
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

public class ShoppingHelper extends SQLiteOpenHelper {
    // Log tag
    private static final String TAG = "SQLite";

    // Database version
    private static final int DATABASE_VERSION = 1;

    // Database name
    private static final String DATABASE_NAME = "recipes_snacks";


    // Table name
    private static final String TABLE_RECIPES_SHOPPING = "recipes_snacks_shopping";

    // column names
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_RECIPES_ID = "recipes_id";
    private static final String COLUMN_TITLE = "title";
    private static final String COLUMN_SERVINGS = "servings";
    private static final String COLUMN_CALS = "cals";
    private static final String COLUMN_INGREDITENTS = "ingredients";
    private static final String COLUMN_TIME = "time";


    public ShoppingHelper(Context context) {
        // The null CursorFactory means default cursors are used. Raising DATABASE_VERSION makes
        // existing databases go through onUpgrade on their next open.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i(TAG, "MyDatabaseHelper.onCreate ... ");

        // Script creates the shopping table
        String script = "CREATE TABLE " + TABLE_RECIPES_SHOPPING + " (" + COLUMN_ID
                + " INTEGER PRIMARY KEY," + COLUMN_RECIPES_ID + " TEXT,"
                + COLUMN_TITLE + " TEXT," + COLUMN_SERVINGS + " TEXT," + COLUMN_CALS + " TEXT,"
                + COLUMN_INGREDITENTS + " TEXT," + COLUMN_TIME + " TEXT" + ")";

        // Execute script
        db.execSQL(script);
    }

    /**
     * Both version numbers are ignored, so any upgrade deletes all stored rows and leaves an empty
     * table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(TAG, "MyDatabaseHelper.onUpgrade ... ");
        // Drop table if exists
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECIPES_SHOPPING);
        // Create table again
        onCreate(db);
    }

    /**
     * Finds the first row whose recipes_id equals id and selects only the id and recipes_id
     * columns, so the other fields of the result stay unset. With no match it returns Shopping(0,
     * "null") rather than null, and an id of 0 marks absence.
     */
    public Shopping getRecipes(String id) {
        Shopping recipes;
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_RECIPES_SHOPPING, new String[] {COLUMN_ID, COLUMN_RECIPES_ID}, COLUMN_RECIPES_ID + "=?", new String[]{id}, null, null, null, null);

        recipes = new Shopping(0, "null");
        if (cursor != null && cursor.moveToFirst()) {
            cursor.moveToFirst();
            // Indexes 0 and 1 follow the projection above, not the table's column order.
            recipes = new Shopping(Integer.parseInt(cursor.getString(0)), cursor.getString(1));
        }

        cursor.close();

        return recipes;
    }


    /**
     * The id column is left out so SQLite assigns the next rowid. Recipe ids are not checked for
     * duplicates, so adding the same recipe twice gives two rows.
     */
    public void addShopping(Shopping shopping) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_RECIPES_ID, shopping.getRecipes_id());
        values.put(COLUMN_TITLE, shopping.getTitle());
        values.put(COLUMN_SERVINGS, shopping.getServings());
        values.put(COLUMN_CALS, shopping.getCals());
        values.put(COLUMN_INGREDITENTS, shopping.getIngredients());
        values.put(COLUMN_TIME, shopping.getTime());

        // insert row
        db.insert(TABLE_RECIPES_SHOPPING, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Rewrites all columns of every row whose recipes_id matches the entry's recipe id. The
     * entry's own id is not used, and nothing changes when no row matches.
     */
    public void voidUpdate(Shopping shopping){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_RECIPES_ID, shopping.getRecipes_id());
        values.put(COLUMN_TITLE, shopping.getTitle());
        values.put(COLUMN_SERVINGS, shopping.getServings());
        values.put(COLUMN_CALS, shopping.getCals());
        values.put(COLUMN_INGREDITENTS, shopping.getIngredients());
        values.put(COLUMN_TIME, shopping.getTime());

        // updating row
        db.update(TABLE_RECIPES_SHOPPING, values, COLUMN_RECIPES_ID + "=?",
                new String[]{shopping.getRecipes_id()});

    }


    /**
     * Returns one page, newest time first. In SQLite's "LIMIT start,limit" form start is the
     * offset and limit the page size, so start 20 and limit 10 return the 21st to 30th rows.
     * Because time is TEXT, the order comes from string comparison.
     */
    public List<Shopping> getShopping(int start, int limit){
        Log.i(TAG, "MyDatabaseHelper.getAllNotes ... " );

        List<Shopping> shoppingList = new ArrayList<Shopping>();

        // Select one page of rows, newest first
        String selectQuery = "SELECT  * FROM " + TABLE_RECIPES_SHOPPING + " ORDER BY " + COLUMN_TIME + " DESC"+ " LIMIT " + start + "," + limit;
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        // Loop through all rows and add to list
        if (cursor.moveToFirst()) {
            do {
                Shopping shopping = new Shopping();
                // Since the query selects *, indexes follow the CREATE TABLE order: 0 id, 1
                // recipes_id, 2 title, 3 servings, 4 cals, 5 ingredients, 6 time.
                shopping.setId(Integer.parseInt(cursor.getString(0)));
                shopping.setRecipes_id(cursor.getString(1));
                shopping.setTitle(cursor.getString(2));
                shopping.setServings(cursor.getString(3));
                shopping.setCals(cursor.getString(4));
                shopping.setIngredients(cursor.getString(5));
                shopping.setTime(cursor.getString(6));

                shoppingList.add(shopping);
            } while (cursor.moveToNext());
        }
        cursor.close();


        return shoppingList;
    }

    public void deleteItem(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_RECIPES_SHOPPING, " id = " + id, null);

    }

    /**
     * Removes every row for that recipe, including duplicates left by addShopping.
     */
    public void deleteItemWithRecipesID(int recipes_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_RECIPES_SHOPPING, " recipes_id = " + recipes_id, null);

    }



}
