/*
 * Builds and migrates the store's SQLite schema from string resources: onCreate runs the CREATE_DB
 * string, and onUpgrade runs UPGRADE_DB_i for each i from oldVersion+1 to newVersion, so going
 * from 72 to 74 runs 73 then 74.
 */
package com.obtevio.query;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class DatabaseOpenHelper extends SQLiteOpenHelper {

	private EntityStore store;

	DatabaseOpenHelper(EntityStore store, Context context) {
		super(context, store.databaseName, null, store.databaseVersion);
		this.store = store;
	}

	private void executeResource(SQLiteDatabase db, int identifier) {
		// getIdentifier yields 0 for a resource name that does not exist, so a missing script is
		// skipped.
		if (identifier != 0) {

			String sqls = store.context.getString(identifier);

			if (sqls != null) {
				for (String sql : sqls.split(";")) {
					db.execSQL(sql);
				}
			}
		}
	}

	/**
	 * On creation get the create database from the CREATE_DB string in
	 * the string list
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {
		executeResource(db,
				store.context.getResources().getIdentifier("CREATE_DB", "string", store.context.getApplicationContext().getPackageName()));
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Look through the resource file
		for (int i = oldVersion + 1; i <= newVersion; i++) {
			executeResource(db,
					store.context.getResources().getIdentifier("UPGRADE_DB_" + i, "string", store.context.getApplicationContext().getPackageName()));
		}

	}

}
