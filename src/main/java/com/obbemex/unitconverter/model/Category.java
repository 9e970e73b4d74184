/*
 * Represents one row of the categories table and maps it to and from the database. The column
 * names and PROJECTION describe the table, load fills the fields from a Cursor, and insert, update
 * and delete pass the fields to the DbAdapter singleton. Display names are not stored: translate
 * fills them from the type keys, and getName returns null until it has run.
 */
package com.obbemex.unitconverter.model;

import android.content.Context;
import android.database.Cursor;

import com.obbemex.unitconverter.database.DbAdapter;
import com.obbemex.unitconverter.helper.ResourcesUtils;

public class Category extends DBObject {
	
	/**
	 * Values held in isTop and in the is_top column.
	 */
	public static final int TOP = 1;
	public static final int NON_TOP = 0;
	
	public static final String TB_NAME = "m_categories";
	public static final String ID 			= "id";
	public static final String TYPE_1 		= "type_1";
	public static final String TYPE_2 		= "type_2";
	public static final String IS_TOP 		= "is_top";
	public static final String USE_COUNT 	= "use_count";
	public static final String MODE_TIME 	= "mode_time";
	/**
	 * Column list for queries. load looks up each column by name, so the order here does not
	 * affect it.
	 */
	public static final String[] PROJECTION = new String[] {
			ID,
			TYPE_1,
			TYPE_2,
			IS_TOP,
			USE_COUNT,
			MODE_TIME
	};
	
	public int id;
	public String type1, nameOfType1;
	public String type2, nameOfType2;
	/**
	 * Last-modified time in milliseconds. insert sets it, but update writes whatever value the
	 * field holds.
	 */
	public long modeTime;
	
	/** 0: non tops
	 *  1: top */
	public int isTop;
	
	public long useCount;
	
	public Category() {
		
	}
	
	@Override
	public boolean insert() {
		modeTime = System.currentTimeMillis();
		// Succeeds when the adapter does not return -1. The new row id is not copied back into id.
		return DbAdapter.getSingleInstance().insertCategory(type1, type2, isTop, useCount, modeTime) != -1l;
	}
	
	@Override
	public void load(Cursor c) {
		// A missing column makes getColumnIndex return -1, and the getter then throws. The
		// exception is only printed, so fields read before the failure keep their new values and
		// the rest stay unchanged.
		try {
			id = c.getInt(c.getColumnIndex(ID));
			type1 = c.getString(c.getColumnIndex(TYPE_1));
			type2 = c.getString(c.getColumnIndex(TYPE_2));
			isTop = c.getInt(c.getColumnIndex(IS_TOP));
			useCount = c.getLong(c.getColumnIndex(USE_COUNT));
			modeTime = c.getLong(c.getColumnIndex(MODE_TIME));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}
	
	@Override
	public boolean update() {
		return DbAdapter.getSingleInstance().updateCategory(id, type1, type2, isTop, useCount, modeTime) != -1l;
	}
	
	@Override
	public boolean delete() {
		// True only when at least one row with this id was removed.
		return DbAdapter.getSingleInstance().deleteCategory(id) > 0;
	}
	
	/**
	 * Returns the translated first-type name, which stays null until translate or setNameOfType1
	 * fills it.
	 */
	@Override
	public String getName() {
		return getNameOfType1();
	}
	
	public Category(int id, String type1, String type2, int isTop, long usedCount, long modeTime) {
		this.id = id;
		this.type1 = type1;
		this.type2 = type2;
		this.isTop = isTop;
		this.useCount = usedCount;
		this.modeTime = modeTime;
	}
	
	public Category(int id, String type1, String type2, 
			String nameOfType1, String nameOfType2, 
			int isTop, long usedCount, long modeTime) {
		this.id = id;
		this.type1 = type1;
		this.type2 = type2;
		this.nameOfType1 = nameOfType1;
		this.nameOfType2 = nameOfType2;
		this.isTop = isTop;
		this.useCount = usedCount;
		this.modeTime = modeTime;
	}
	
	public int getId() {
		return id;
	}
	public String getType1() {
		return type1;
	}
	public String getType2() {
		return type2;
	}
	public String getNameOfType1() {
		return nameOfType1;
	}
	public String getNameOfType2() {
		return nameOfType2;
	}
	public long getModeTime() {
		return modeTime;
	}
	/**
	 * Used to set id of row in the database
	 * @param id
	 */
	public void setId(int id) {
		this.id = id;
	}
	public void setType1(String type1) {
		this.type1 = type1;
	}
	public void setType2(String type2) {
		this.type2 = type2;
	}
	public void setNameOfType1(String nameOfType1) {
		this.nameOfType1 = nameOfType1;
	}
	public void setNameOfType2(String nameOfType2) {
		this.nameOfType2 = nameOfType2;
	}
	
	/**
	 * The Category has top status or not.
	 * @return the IS_TOP value: 1 if it is in top status, 0 otherwise
	 */
	public int getIsTop() {
		return isTop;
	}
	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}
	public long getUseCount() {
		return useCount;
	}
	public void setUseCount(long input) {
		this.useCount = input;
	}

	public void setModeTime(long modeTime) {
		this.modeTime = modeTime;
	}

	@Override
	public void translate(Context context) {
		// Both names are derived from the raw type keys, so type1 and type2 must be set before
		// this runs.
		setNameOfType1(ResourcesUtils.translate(context, getType1()));
		setNameOfType2(ResourcesUtils.translate(context, getType2()));
	}


}
