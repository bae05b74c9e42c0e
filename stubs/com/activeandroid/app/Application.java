// Stand-in for ActiveAndroid's Application (the ORM is not served): a small working replacement
// that opens the app's SQLite database when the app starts.
package com.activeandroid.app;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class Application extends android.app.Application {

	private static SQLiteDatabase sDatabase;

	@Override
	public void onCreate() {
		super.onCreate();
		sDatabase = openOrCreateDatabase("Application.db", Context.MODE_PRIVATE, null);
	}

	public static SQLiteDatabase getDatabase() {
		return sDatabase;
	}
}
