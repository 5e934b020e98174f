package com.talrinor.bury.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;


/**
 * Opens the database at DaoMaster.SCHEMA_VERSION so the stored version matches the schema.
 */
public abstract class DaoMaster$OpenHelper extends SQLiteOpenHelper {
	public DaoMaster$OpenHelper(Context context, String s, SQLiteDatabase.CursorFactory cursorfactory) {
		super(context, s, cursorfactory, DaoMaster.SCHEMA_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only for a new database file, so IF NOT EXISTS is not needed.
		DaoMaster.createAllTables(db, false);
	}
}
