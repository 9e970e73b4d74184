/*
 * Maps one row of the m_settings table to fields and writes it back through the DbAdapter
 * singleton. load fills the fields from a cursor by the column-name constants, and insert, update
 * and delete pass those fields to the matching DbAdapter calls. insert and update report success
 * for any result other than -1, while delete needs a positive row count.
 */
package com.obbemex.unitconverter.model;

import android.content.Context;
import android.database.Cursor;

import com.obbemex.unitconverter.database.DbAdapter;

public class Settings extends DBObject {

	public static final String TB_NAME = "m_settings";
	public static final String ID = "id";
	public static final String DECIMAL_PLACES = "decimal_places";
	public static final String DECIMAL_FORMAT = "decimal_format";
	public static final String LANGUAGE = "language";
	public static final String MODE_TIME = "mode_time";

	/**
	 * Names the same five columns that load reads by name, in the order of the constants above.
	 */
	public static final String[] PROJECTION = new String[] { ID, DECIMAL_PLACES, DECIMAL_FORMAT, LANGUAGE,
			MODE_TIME };

	public int id;
	public int decimalPlaces;
	public int decimalFormat;
	public int language;
	public long modeTime;

	@Override
	public boolean insert() {
		// insert stamps modeTime with the current time before storing it, while update writes
		// whatever modeTime already holds.
		modeTime = System.currentTimeMillis();
		long ret = DbAdapter.getSingleInstance().insertSettings(decimalPlaces, decimalFormat, language, modeTime);
		return (ret != -1);
	}

	@Override
	public void load(Cursor cursor) {
		try {
			// Any exception while reading jumps to the catch below. Fields assigned before the
			// failing column keep their new values, and the later ones keep their old values.
			this.id = cursor.getInt(cursor.getColumnIndex(ID));
			this.decimalPlaces = cursor.getInt(cursor.getColumnIndex(DECIMAL_PLACES));
			this.decimalFormat = cursor.getInt(cursor.getColumnIndex(DECIMAL_FORMAT));
			this.language = cursor.getInt(cursor.getColumnIndex(LANGUAGE));
			this.modeTime = cursor.getLong(cursor.getColumnIndex(MODE_TIME));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean update() {
		// The row is addressed by id, so id must come from load or setId first.
		long ret = DbAdapter.getSingleInstance().updateSettings(id, decimalPlaces, decimalFormat, language, modeTime);
		return (ret != -1);
	}

	@Override
	public boolean delete() {
		long ret = DbAdapter.getSingleInstance().deleteSettings(id);
		// Returns true only when at least one row was removed; zero rows, like an unknown id,
		// gives false.
		return ret > 0;
	}

	@Override
	public String getName() {
		// Settings has no display name, so this always returns null.
		return null;
	}

	@Override
	public void translate(Context context) {

	}

	public int getDecimalPlaces() {
		return decimalPlaces;
	}

	public int getDecimalFormat() {
		return decimalFormat;
	}

	public int getLanguage() {
		return language;
	}

	public void setDecimalPlaces(int decimalPlaces) {
		this.decimalPlaces = decimalPlaces;
	}

	public void setDecimalFormat(int decimalFormat) {
		this.decimalFormat = decimalFormat;
	}

	public void setLanguage(int language) {
		this.language = language;
	}

	public int getId() {
		return id;
	}

	public long getModeTime() {
		return modeTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setModeTime(long modeTime) {
		this.modeTime = modeTime;
	}

}
