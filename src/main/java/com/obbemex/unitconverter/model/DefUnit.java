/*
 * Maps one row of the default units table, which holds a category key and two unit values. load
 * reads a Cursor row by column name, and insert, update and delete pass the current fields to the
 * DbAdapter singleton. The class has no display name: getName returns null and translate does
 * nothing.
 */
package com.obbemex.unitconverter.model;

import android.content.Context;
import android.database.Cursor;

import com.obbemex.unitconverter.database.DbAdapter;

public class DefUnit extends DBObject{
	
	public static final String TB_NAME = "m_default_units";
	public static final String ID = "id";
	public static final String CATEGORY = "category";
	public static final String MAIN = "main";
	public static final String SECOND = "second";
	public static final String MODE_TIME = "mode_time";
	
	/**
	 * Column list for queries. load finds columns by name, so reordering this list does not affect
	 * it.
	 */
	public static final String[] PROJECTION = new String[] {
		ID,
		CATEGORY,
		MAIN,
		SECOND,
		MODE_TIME			
	};
	
	public int id;
	public String category;
	public String main;
	public String second;
	/**
	 * Timestamp in milliseconds. insert resets it, but update stores the field's value as it is.
	 */
	public long modeTime;
	
	public DefUnit(){
		
	}
	
	public DefUnit(int id, String category, String main, String second, long modeTime) {
		this.id = id;
		this.category = category;
		this.main = main;
		this.second = second;
		this.modeTime = modeTime;
	}
	
	/**
	 * Used to set id of row in the database
	 * @param id
	 */
	public void setId(int id) {
		this.id = id;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public void setMain(String main) {
		this.main = main;
	}
	public void setSecond(String second) {
		this.second = second;
	}
	public void setModeTime(long modeTime) {
		this.modeTime = modeTime;
	}

	@Override
	public boolean insert() {
		modeTime = System.currentTimeMillis();
		// True when the adapter's result is not -1. id keeps its old value after the insert.
		return DbAdapter.getSingleInstance().insertDefaultUnit(category, main, second, modeTime) != -1l;
	}

	@Override
	public void load(Cursor c) {
		// Read errors, such as a missing column, are printed and swallowed. Fields read before the
		// error keep their new values and later ones stay unchanged.
		try {
			id = c.getInt(c.getColumnIndex(ID));
			category = c.getString(c.getColumnIndex(CATEGORY));
			main = c.getString(c.getColumnIndex(MAIN));
			second = c.getString(c.getColumnIndex(SECOND));
			modeTime = c.getLong(c.getColumnIndex(MODE_TIME));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	public String getSecond() {
		return second;
	}
	public String getMain() {
		return main;
	}
	public String getCategory() {
		return category;
	}

	public int getId() {
		return id;
	}

	public long getModeTime() {
		return modeTime;
	}

	@Override
	public boolean update() {
		return DbAdapter.getSingleInstance().updateDefaultUnit(id, category, main, second, modeTime) != -1l;
	}

	@Override
	public boolean delete() {
		// Counts as success only if at least one row matched id.
		return DbAdapter.getSingleInstance().deleteDefaultUnit(id) > 0;
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public void translate(Context context) {

	}


}
