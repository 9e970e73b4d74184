package com.obbemex.unitconverter.model;

import android.content.Context;
import android.database.Cursor;

/**
 * Base for persisted models. Each subclass shown maps its fields to one table through the
 * DbAdapter singleton.
 */
public abstract class DBObject {

	/**
	 * Insert a new row into the database
	 * @return true if action insert successfully and false if don't
	 */
	public abstract boolean insert();
	
	/**
	 * Implementations read columns by name from the cursor's current row. The caller positions the
	 * cursor.
	 */
	public abstract void load(Cursor c);
	
	/**
	 * Update a row into the database
	 * @return true if action update successfully and false if don't
	 */
	public abstract boolean update();
	
	/**
	 * Delete a row into the database
	 * @return true if action delete successfully and false if don't
	 */
	public abstract boolean delete();
	
	/**
	 * Get name of object
	 */
	public abstract String getName();

	/**
	 * Translate string resource name to real string
	 */
	public abstract void translate(Context context);
}
