package com.fenledex.augmented.navigation;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the park database bundled in assets; createDataBase copies it to the app's database path
 * the first time, so getWritableDatabase opens the bundled rows.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "ParkData.db";
	private final Context myContext;

	public DataBaseHelper(Context context) {
		super(context, DB_NAME, null, 1);
		this.myContext = context;
	}

	public void createDataBase() throws IOException {
		File dbFile = myContext.getDatabasePath(DB_NAME);
		// Any existing file counts as installed and is kept, so a changed asset never replaces a
		// copy already on the device.
		if (dbFile.exists())
			return;
		// If a plain file stands where the folder should be, mkdirs fails quietly and the
		// FileOutputStream below throws IOException.
		dbFile.getParentFile().mkdirs();
		InputStream in = myContext.getAssets().open(DB_NAME);
		OutputStream out = new FileOutputStream(dbFile);
		byte[] buffer = new byte[4096];
		int length;
		while ((length = in.read(buffer)) > 0)
			out.write(buffer, 0, length);
		out.close();
		in.close();
	}

	/**
	 * Empty because the tables come from the copied asset file.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
