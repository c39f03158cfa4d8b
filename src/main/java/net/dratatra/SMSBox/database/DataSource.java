/*
 * Reads message categories and their posts from a bundled SQLite database and returns them as
 * plain string arrays. The constructor gets the shared helper and makes sure the database file
 * exists. open() must run before any query, because the query methods use the database it stores,
 * and close() closes the helper's database.
 */
package net.dratatra.SMSBox.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import net.dratatra.SMSBox.R;

public class DataSource {
	
	private SQLiteHelper dataBaseHelper;
	private SQLiteDatabase dataBase;
	private Context context;

	
	public DataSource(Context context) {
		this.context = context;
		
		// Name, path and version come from string resources, and the version string must parse as
		// an int or construction throws NumberFormatException.
		this.dataBaseHelper = SQLiteHelper.getInstance(context, context.getResources().getString(R.string.DB_NAME), 
			context.getResources().getString(R.string.DB_PATH), 
			Integer.parseInt(context.getResources().getString(R.string.DB_VERSION)));

		if (this.dataBaseHelper != null) {
			dataBaseHelper.initDataBase();
		}
	}
	
    public void open() throws SQLException {
        this.dataBase = dataBaseHelper.getWritableDatabase();
    }

    public void close() {
        // The helper is a singleton, so this closes the database held by every DataSource, not
        // just this one.
        this.dataBaseHelper.close();
    }
    
    public String[] getAllCategories() {
        List<String> resList = new ArrayList<String>();
        
        Cursor cursor = dataBase.rawQuery("SELECT * FROM categories ORDER BY category_id", null);     
        
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
        	// Index 1 is the second column of categories, so the array holds names in category_id
        	// order; an empty table gives an empty array.
        	resList.add(cursor.getString(1));
        	cursor.moveToNext();
        }
        
        cursor.close();
        
        return resList.toArray(new String[resList.size()]);
    } 
    
    public String getCategoryName(String id) {
    	String query = "SELECT name FROM categories WHERE category_id = ? LIMIT 1";
    	Cursor cursor = dataBase.rawQuery(query, new String[] { String.valueOf(id) });     
    	
		// This expects a matching row, and the name is the only selected column.
		cursor.moveToFirst();
		String resString = cursor.getString(0);
		
		cursor.close();
		
		return resString;
    }
    
    public String[] getPostsByCategoryID(String category_id) {
    	String query = "SELECT * FROM content WHERE category_id = ?";
        List<String> resList = new ArrayList<String>();
        
        Cursor cursor = dataBase.rawQuery(query, new String[] { String.valueOf(category_id) });     
        
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
        	// Takes the third column and drops literal <br> tags, so "Hi<br>there" becomes
        	// "Hithere".
        	resList.add(cursor.getString(2).replaceAll("<br>",""));
        	cursor.moveToNext();
        }
        
        cursor.close();
        
        return resList.toArray(new String[resList.size()]);
    }

	
}
