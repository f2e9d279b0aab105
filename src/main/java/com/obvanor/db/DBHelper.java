/*
 * Stores each answered round as one row of a single SQLite history table and answers count queries
 * over it. Every column name comes from HistoryColumn, so the create statement, inserts and reads
 * agree. insertHistoryRow writes rows, the numberOf… methods count them with
 * DatabaseUtils.queryNumEntries, and getAllHistory and getAllRounds read every row back. Each
 * method fetches its own readable or writable database from the helper.
 */
package com.obvanor.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obvanor.beans.Round;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "Logic.db";
	private static final String HISTORY_TABLE_NAME = "history";

	public DBHelper(Context context) {
		// Schema version 1; SQLiteOpenHelper runs onCreate the first time the database is opened
		// and onUpgrade only when this number rises.
		super(context, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// An "integer primary key" column is SQLite's rowid, so inserts that leave id out get a
		// new id automatically.
		db.execSQL("create table " + HISTORY_TABLE_NAME + " (" + HistoryColumn.ID.getName() + " integer primary key, " + HistoryColumn.RUN_ID.getName()
				+ " integer," + HistoryColumn.OPERATION.getName() + " text," + HistoryColumn.USER_ANSWER.getName() + " text,"
				+ HistoryColumn.REAL_ANSWER.getName() + " text, " + HistoryColumn.MODE.getName() + " text," + HistoryColumn.LEVEL.getName() + " text,"
				+ HistoryColumn.ANSWER_TIME.getName() + " integer," + HistoryColumn.DATE.getName() + " text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public boolean insertHistoryRow(Round round) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		// No ID is put, letting SQLite assign it; the round's result is not stored since the table
		// has no column for it.
		contentValues.put(HistoryColumn.RUN_ID.getName(), round.getRunId());
		contentValues.put(HistoryColumn.OPERATION.getName(), round.getOperation());
		contentValues.put(HistoryColumn.USER_ANSWER.getName(), round.getUserAnswer());
		contentValues.put(HistoryColumn.REAL_ANSWER.getName(), round.getRealAnswer());
		contentValues.put(HistoryColumn.MODE.getName(), round.getMode());
		contentValues.put(HistoryColumn.LEVEL.getName(), round.getLevel());
		contentValues.put(HistoryColumn.ANSWER_TIME.getName(), round.getTimeForOneCompute());
		contentValues.put(HistoryColumn.DATE.getName(), round.getDate());
		db.insert(HISTORY_TABLE_NAME, null, contentValues);
		return true;
	}

	/**
	 * The returned Cursor stays open; the caller must close it.
	 */
	public Cursor getData(int id) {
		SQLiteDatabase db = this.getReadableDatabase();
		return db.rawQuery("select * from " + HISTORY_TABLE_NAME + " where " + HistoryColumn.ID.getName() + "=" + id, null);
	}

	public int numberOfRows() {
		SQLiteDatabase db = this.getReadableDatabase();
		// queryNumEntries returns a long, narrowed here to int.
		return (int) DatabaseUtils.queryNumEntries(db, HISTORY_TABLE_NAME);
	}

	public int numberOfGoodAnswers() {
		SQLiteDatabase db = this.getReadableDatabase();
		// The condition compares two columns of the same row, so a good answer means the stored
		// user text equals the expected text under SQLite's text comparison.
		return (int) DatabaseUtils.queryNumEntries(db, HISTORY_TABLE_NAME,
				HistoryColumn.USER_ANSWER.getName() + "=" + HistoryColumn.REAL_ANSWER.getName());
	}

	public int numberOfGoodAnswersForMode(String mode) {
		SQLiteDatabase db = this.getReadableDatabase();
		// The mode goes in as a bound argument, so its value is never spliced into the SQL text.
		return (int) DatabaseUtils.queryNumEntries(db, HISTORY_TABLE_NAME, HistoryColumn.USER_ANSWER.getName() + "="
				+ HistoryColumn.REAL_ANSWER.getName() + " AND " + HistoryColumn.MODE.getName() + "=?", new String[] { mode });
	}

	public int numberOfTriesForMode(String mode) {
		SQLiteDatabase db = this.getReadableDatabase();
		return (int) DatabaseUtils.queryNumEntries(db, HISTORY_TABLE_NAME, HistoryColumn.MODE.getName() + "=?", new String[] { mode });
	}

	public boolean updateContact(Integer id, String name, String phone, String email, String street, String place) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("name", name);
		contentValues.put("phone", phone);
		contentValues.put("email", email);
		contentValues.put("street", street);
		contentValues.put("place", place);
		db.update(HISTORY_TABLE_NAME, contentValues, "id = ? ", new String[] { Integer.toString(id) });
		return true;
	}

	public Integer deleteContact(Integer id) {
		SQLiteDatabase db = this.getWritableDatabase();
		return db.delete(HISTORY_TABLE_NAME, HistoryColumn.ID.getName() + " = ? ", new String[] { Integer.toString(id) });
	}

	public ArrayList<String> getAllHistory() {
		ArrayList<String> array_list = new ArrayList<String>();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor res = db.rawQuery("select * from " + HISTORY_TABLE_NAME, null);
		// On an empty table moveToFirst leaves the cursor after the last row, so the loop never
		// runs and an empty list is returned.
		res.moveToFirst();
		while (res.isAfterLast() == false) {
			array_list.add(res.getString(res.getColumnIndex(HistoryColumn.OPERATION.getName())));
			res.moveToNext();
		}
		res.close();
		return array_list;
	}

	public List<Round> getAllRounds() {
		List<Round> roundList = new ArrayList<>();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor res = db.rawQuery("select * from " + HISTORY_TABLE_NAME, null);
		res.moveToFirst();
		while (res.isAfterLast() == false) {
			// Columns are looked up by name, so their order in the table does not matter; result
			// is always 0 because the table does not hold it.
			roundList.add(new Round(res.getInt(res.getColumnIndex(HistoryColumn.RUN_ID.getName())), res.getString(res.getColumnIndex(HistoryColumn.OPERATION
					.getName())), res.getString(res.getColumnIndex(HistoryColumn.USER_ANSWER.getName())), res.getString(res.getColumnIndex(HistoryColumn.REAL_ANSWER
					.getName())), res.getInt(res.getColumnIndex(HistoryColumn.ANSWER_TIME.getName())), res.getString(res.getColumnIndex(HistoryColumn.MODE
					.getName())), res.getString(res.getColumnIndex(HistoryColumn.LEVEL.getName())), res.getString(res.getColumnIndex(HistoryColumn.DATE.getName())),
					0));
			res.moveToNext();
		}
		res.close();
		return roundList;
	}
}
