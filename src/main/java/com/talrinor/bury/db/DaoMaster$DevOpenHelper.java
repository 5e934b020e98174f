package com.talrinor.bury.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;


/**
 * Upgrade path that discards all stored events and accounts.
 */
public class DaoMaster$DevOpenHelper extends DaoMaster$OpenHelper {
	public DaoMaster$DevOpenHelper(Context context, String s,
			SQLiteDatabase.CursorFactory cursorfactory) {
		super(context, s, cursorfactory);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		(new StringBuilder("Upgrading schema from version ")).append(oldVersion)
				.append(" to ").append(newVersion)
				.append(" by dropping all tables");
		// Tables are dropped with IF EXISTS first, so onCreate can then create them without IF NOT
		// EXISTS.
		DaoMaster.dropAllTables(db, true);
		onCreate(db);
	}
}
