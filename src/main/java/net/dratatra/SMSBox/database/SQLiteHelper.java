/*
 * Provides one shared SQLiteOpenHelper whose database file is copied from the app's assets rather
 * than built from a schema. initDataBase checks whether the file at dbPath + dbName exists. If it
 * does not, the helper creates an empty file, closes it, and then overwrites it with the asset of
 * the same name. onCreate and onUpgrade do nothing, so schema and data come only from the copied
 * asset and a version change runs no migration.
 */
package net.dratatra.SMSBox.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SQLiteHelper extends SQLiteOpenHelper {
	
	private static SQLiteHelper instance;
	private final Context context;
	private String dbName;
	private String dbPath;
	private int dbVersion;
	
	private SQLiteHelper(Context context, String dbName, String dbPath, int dbVersion) {
		super (context, dbName, null, dbVersion);
		this.context = context;
		this.dbName = dbName;
		this.dbPath = dbPath;
		this.dbVersion = dbVersion;

	}	
	
    public static SQLiteHelper getInstance(Context context, String dbName, String dbPath, int dbVersion) {
    	
        // Only the first call's arguments are used; later calls return that instance unchanged.
        if (instance == null) {
            instance = new SQLiteHelper(context, dbName, dbPath, dbVersion);
        }
        
        return instance;
    }
    
    
    public void initDataBase(){
    	try {
    		createDataBase();		
    	} catch (IOException e) {
    		// Only IOException is caught here; a failed copy is rethrown as RuntimeException and
    		// reaches the caller.
    		e.printStackTrace();
    	}
    }

    
    @Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	
	
    // Copies the bundled database from assets on first run
    private void createDataBase() throws IOException {
    	
    	boolean dbExist = this.checkDataBase();
    	
    	if (!dbExist) {
    		// Lets the helper create an empty database first and closes it. The copy then
    		// overwrites the file at dbPath + dbName; a failed copy is deleted and thrown.
    		this.getReadableDatabase();
    		this.close();
    		try {
    			this.copyDataBase();
    		} catch (IOException e) {
    			new File(this.dbPath + this.dbName).delete();
    			throw new RuntimeException(e);
    		}
    		Log.e("DB", "copied");
    	}
    }

    private boolean checkDataBase() {
    	
    	// The path is joined without a separator, so dbPath must end with one.
    	File dbFile = new File(this.dbPath + this.dbName);
    	
    	return dbFile.exists();
    }
    

    private void copyDataBase() throws IOException {

    	String outFileName = this.dbPath + this.dbName;
    	try (InputStream myInput = context.getAssets().open(this.dbName);
    			OutputStream myOutput = new FileOutputStream(outFileName)) {

    		byte[] buffer = new byte[1024];
    		int length;
    		// Copies in 1024-byte chunks until read returns -1 at end of stream, and
    		// try-with-resources closes both streams.
    		while ((length = myInput.read(buffer))>0){
    			myOutput.write(buffer, 0, length);
    		}

    		myOutput.flush();
    	}
    }

	
}
