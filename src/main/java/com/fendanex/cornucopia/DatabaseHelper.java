/*
 * Stores app settings in a SQLite file with three tables: config holds one server connection per
 * serverName, kind holds string data under a key, and version holds a version number. The
 * constructor opens a writable database into a static field that every instance shares. Each data
 * method reopens that handle first if it has been closed. The save methods upsert: they count
 * matching rows, then INSERT when there are none and UPDATE otherwise. close() shuts the shared
 * handle, so the next data call through any instance opens it again.
 */
package com.fendanex.cornucopia;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Static, so all instances read and write through whichever handle was assigned last.
	 */
	private static SQLiteDatabase sqliteDb = null;
	
	public DatabaseHelper(Context context) {
		// Schema version 4; a database stored at a lower version is passed to onUpgrade when it is
		// opened.
		super(context, "infairy.db", null, 4);
		// On first run, opening the database calls onCreate, which builds the tables.
		sqliteDb = this.getWritableDatabase();
	}

	

	/**
	 * Returns null when no row matches; if several rows share the name, only the first is read, in
	 * the column order ip, port, user, pass that the ServerConfig constructor expects.
	 */
	public ServerConfig loadServer(String serverName) {
		if (!sqliteDb.isOpen())
		{
			sqliteDb = this.getWritableDatabase();
		}
		Cursor cursor = sqliteDb.rawQuery("SELECT ip,port,user,pass FROM config where serverName=?",
				new String[] { String.valueOf(serverName) });
		ServerConfig server = null;
		if (cursor.getCount() > 0 ) {
			cursor.moveToFirst();
			server = new ServerConfig(this,cursor.getString(0),
					cursor.getString(1),
					cursor.getString(2),
					cursor.getString(3));
		}
		
		cursor.close();
		return server;
	}
	
	
	/**
	 * String.valueOf turns a null argument into the text "null", so a null key or value is stored
	 * as that word; when duplicate rows exist, the UPDATE rewrites all of them.
	 */
	public void saveKind(String kind,String data) 
	{

		if (!sqliteDb.isOpen()) {
			sqliteDb = this.getWritableDatabase();
		}
		
		Cursor cursor = sqliteDb.rawQuery("SELECT count(kind) FROM kind where kind=?",
				new String[] { String.valueOf(kind) });
		
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		if (count == 0) {
			sqliteDb.execSQL("INSERT INTO kind (kind,data) \tvalues(?,?) ",
					new Object[] { String.valueOf(kind), String.valueOf(data) });
		} else {
			sqliteDb.execSQL("UPDATE kind set data=? where kind=?",
					new Object[] { String.valueOf(data), String.valueOf(kind) });
		}
		cursor.close();
	}


	/**
	 * Same count-then-insert-or-update pattern as saveKind; any exception is only logged, so the
	 * caller cannot tell that the save failed.
	 */
	public void saveServer(String serverName, String ip, String port,
	String user, String pass) {
		if (!sqliteDb.isOpen()) {
			sqliteDb = this.getWritableDatabase();
		}
		try{
			Cursor cursor = sqliteDb.rawQuery("SELECT count(*) FROM config where serverName=?",
					new String[] { String.valueOf(serverName) });
	
			cursor.moveToFirst();
			int count = cursor.getInt(0);
			if (count == 0) {
				sqliteDb.execSQL("INSERT INTO config (serverName,ip,port,user,pass) " +
						"\tvalues(?,?,?,?,?) ",
						new Object[] { String.valueOf(serverName), String.valueOf(ip), String.valueOf(port),
								String.valueOf(user), String.valueOf(pass) });
			} else {
				sqliteDb.execSQL("UPDATE config set ip=?,port =?,user =?,pass =?"
							+ " where serverName=?",
						new Object[] { String.valueOf(ip), String.valueOf(port), String.valueOf(user),
								String.valueOf(pass), String.valueOf(serverName) });
			}
			cursor.close();
		}catch (Exception ex) {
			Log.e("set Server", ex.toString());
		}
	}
	
	
	public boolean isDatabaseOpen()
	{
		return sqliteDb.isOpen();
	}
	
	/**
	 * Returns "" when the key is missing; otherwise a second query reads data from the first
	 * matching row.
	 */
	public String getKind(String kind)
	{
		String result = "";
		if (!sqliteDb.isOpen()) {
			sqliteDb = this.getWritableDatabase();
		}
		
		Cursor cursor1 = sqliteDb.rawQuery("SELECT count(*) " +
				" FROM kind where kind=?", new String[] { String.valueOf(kind) });
		
		cursor1.moveToFirst();
		
		int count = cursor1.getInt(0);
		if (count > 0) {
				Cursor cursor = sqliteDb.rawQuery("SELECT data " +
						" FROM kind where kind=?", new String[] { String.valueOf(kind) });
	
				if (cursor != null) {
					cursor.moveToFirst();
	
					result = cursor.getString(0);
					cursor.close();
	
				}

		}

		cursor1.close();
		return result;		
	}
	
	/**
	 * The version table is meant to hold a single row: the UPDATE has no WHERE clause and
	 * overwrites every row.
	 */
	public void saveVersion(String number) 
	{
		if (!sqliteDb.isOpen()) {
			sqliteDb = this.getWritableDatabase();
		}
		
		Cursor cursor = sqliteDb.rawQuery("SELECT count(number) FROM version",null);
		
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		if (count == 0) {
			sqliteDb.execSQL("INSERT INTO version (number) \tvalues(?) ",
					new Object[] { String.valueOf(number) });
		} else {
			sqliteDb.execSQL("UPDATE version set number=?", new Object[] { String.valueOf(number) });
		}
		cursor.close();
		
	}
	

	

	@Override
	public void close() {
		// Closes the shared static handle, which affects every DatabaseHelper instance until a
		// data method reopens it.
		sqliteDb.close();
	}



	public void deleteKind(String kind) {
		if (!sqliteDb.isOpen()) {
			sqliteDb = this.getWritableDatabase();
		}
		// Removes every row with this key, duplicates included.
		sqliteDb.execSQL("DELETE FROM kind where kind=?", new Object[] { String.valueOf(kind) });
	}

	



	@Override
	public void onCreate(SQLiteDatabase db) {
		// _ID INTEGER PRIMARY KEY is assigned by SQLite, so inserts leave it out.
		db.execSQL("create table IF NOT EXISTS config (_ID INTEGER PRIMARY KEY,serverName TEXT,ip TEXT,port TEXT,user TEXT,pass TEXT);");
		db.execSQL("create table IF NOT EXISTS kind(_ID INTEGER PRIMARY KEY,kind TEXT,data TEXT);");
		db.execSQL("create table IF NOT EXISTS version(_ID INTEGER PRIMARY KEY,number TEXT);");

	}



	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only the version table is added on upgrade; IF NOT EXISTS keeps this from failing when
		// the table is already present.
		db.execSQL("create table IF NOT EXISTS version(_ID INTEGER PRIMARY KEY,number TEXT);");

	}

}
