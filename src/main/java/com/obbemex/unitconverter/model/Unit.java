/*
 * Represents one unit of measure as a row of the m_units table, loaded from a cursor and stored
 * through the DbAdapter singleton. translate must run before getName, isFound or isFoundAdvanced,
 * because those read unitFullName, which only translate sets, from the uid. Both search methods
 * lowercase the query and split it on whitespace. They then test the tokens against the searchable
 * text and the translated name, and isFoundAdvanced also tries the category.
 */
package com.obbemex.unitconverter.model;

import android.content.Context;
import android.database.Cursor;

import com.obbemex.unitconverter.database.DbAdapter;
import com.obbemex.unitconverter.helper.ResourcesUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class Unit extends DBObject implements Serializable {

	public static final String TB_NAME = "m_units";
	public static final String ID = "id";
	public static final String UID = "uid";
	public static final String UNIT = "unit";
	public static final String UNIT_SEARCHABLE = "unit_searchable";
	public static final String IS_BASE = "is_base";
	public static final String AMOUNT = "amount";
	public static final String CONVERTED_AMOUNT = "converted_amount";
	public static final String CATEGORY = "category";
	public static final String SUB_CATEGORY = "sub_category";
	public static final String ALTER_NAME = "alter_name";
	public static final String MODE_TIME = "mode_time";

	public static final String[] PROJECTION = new String[] { ID, UID, UNIT_SEARCHABLE, UNIT, IS_BASE, AMOUNT,
			CONVERTED_AMOUNT, CATEGORY, SUB_CATEGORY, ALTER_NAME, MODE_TIME };

	public int id;
	public String uid;
	public String unitSearchable;
	public String unit;
	public int isBase;
	public int amount;
	public String convertedAmount;
	public String category;
	public String subCategory;
	public String alterName;

	/**
	 * Translated display name, filled by translate. It is not a database column and is null until
	 * translate runs.
	 */
	private String unitFullName;
	public long modeTime;

	public Unit() {

	}

	/**
	 * Builds a unit from column values without touching the database; insert must still be called
	 * to store it.
	 */
	public Unit(int id, String uid, String unitSearchable, String unit, int isBase, int amount,
			String convertedAmount, String category, String subCategory, String alterName) {
		this.id = id;
		this.uid = uid;
		this.unitSearchable = unitSearchable;
		this.unit = unit;
		this.isBase = isBase;
		this.amount = amount;
		this.convertedAmount = convertedAmount;
		this.category = category;
		this.subCategory = subCategory;
		this.alterName = alterName;
		this.modeTime = modeTime;
	}

	public int getId() {
		return id;
	}

	public String getUid() {
		return uid;
	}

	public String getUnit() {
		return unit;
	}

	public int getIsBase() {
		return isBase;
	}

	public String getConvertedAmount() {
		return convertedAmount;
	}

	public String getCategory() {
		return category;
	}

	public String getSubCategory() {
		return subCategory;
	}

	public String getAlterName() {
		return alterName;
	}

	public long getModeTime() {
		return modeTime;
	}

	public String getUnitSearchable() {
		return unitSearchable;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setIsBase(int isBase) {
		this.isBase = isBase;
	}

	public void setConvertedAmount(String convertedAmount) {
		this.convertedAmount = convertedAmount;
	}

	public void setUnitSearchable(String unitSearchable) {
		this.unitSearchable = unitSearchable;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setSubCategory(String subCategory) {
		this.subCategory = subCategory;
	}

	public void setAlterName(String alterName) {
		this.alterName = alterName;
	}

	public void setModeTime(long modeTime) {
		this.modeTime = modeTime;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	@Override
	public boolean insert() {
		// insert overwrites modeTime with the current time, so a value set earlier through
		// setModeTime is not stored by insert.
		modeTime = System.currentTimeMillis();
		long ret = DbAdapter.getSingleInstance().insertUnit(uid, unitSearchable, unit, isBase, amount, convertedAmount,
				category, subCategory, alterName, modeTime);
		return (ret != -1);
	}

	@Override
	public void load(Cursor cursor) {
		try {
			// Any exception leaves the fields set before the failing column with their new values
			// and the rest unchanged.
			this.id = cursor.getInt(cursor.getColumnIndex(ID));
			this.uid = cursor.getString(cursor.getColumnIndex(UID));
			this.unitSearchable = cursor.getString(cursor.getColumnIndex(UNIT_SEARCHABLE));
			this.unit = cursor.getString(cursor.getColumnIndex(UNIT));
			this.isBase = cursor.getInt(cursor.getColumnIndex(IS_BASE));
			this.amount = cursor.getInt(cursor.getColumnIndex(AMOUNT));
			this.convertedAmount = cursor.getString(cursor.getColumnIndex(CONVERTED_AMOUNT));
			this.category = cursor.getString(cursor.getColumnIndex(CATEGORY));
			this.subCategory = cursor.getString(cursor.getColumnIndex(SUB_CATEGORY));
			this.alterName = cursor.getString(cursor.getColumnIndex(ALTER_NAME));
			this.modeTime = cursor.getLong(cursor.getColumnIndex(MODE_TIME));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean update() {
		// update sends modeTime as it stands, without restamping it.
		long ret = DbAdapter.getSingleInstance().updateUnit(id, uid, unitSearchable, unit, isBase, amount,
				convertedAmount, category, subCategory, alterName, modeTime);
		return (ret != -1);
	}

	@Override
	public boolean delete() {
		long ret = DbAdapter.getSingleInstance().deleteUnit(id);
		// true only when the delete removed at least one row.
		return ret > 0;
	}

	@Override
	public String getName() {
		return unitFullName;
	}

	@Override
	public void translate(Context context) {
		// The display name is looked up by uid, not by the unit text.
		unitFullName = ResourcesUtils.translate(context, getUid());
	}

	/**
	 * Returns true when any query token occurs anywhere in the searchable text or the translated
	 * name. For example, "kilo xyz" matches "Kilogram" through "kilo". A blank query yields no
	 * tokens and returns false.
	 */
	public boolean isFound(String searchText) {
		searchText = searchText.toLowerCase();
		StringTokenizer st = new StringTokenizer(searchText);
		List<String> list = new ArrayList<String>();
		while (st.hasMoreTokens()) {
			list.add(st.nextToken());
		}

		if (list.size() == 0)
			return false;

		// translate must have run first, because getName returns null before that and toLowerCase
		// then throws.
		String itemName = getName().toLowerCase();
		String unitSearchable = getUnitSearchable().toLowerCase();
		for (String h : list) {
			if (unitSearchable.contains(h))
				return true;

			if (itemName.contains(h))
				return true;
		}

		return false;
	}

	public boolean isFoundAdvanced(String searchText) {
		searchText = searchText.toLowerCase();
		StringTokenizer st = new StringTokenizer(searchText);
		List<String> list = new ArrayList<String>();
		while (st.hasMoreTokens()) {
			list.add(st.nextToken());
		}

		// Count of query tokens, compared later with the number of words in the name.
		int tokenCounter = list.size();

		if (list.size() == 0)
			return false;

		String unitSearchable = getUnitSearchable().toLowerCase();
		// A single one-character query must equal the whole searchable text, ignoring case. So "m"
		// matches a unit whose searchable text is "m" but not one whose text is "mm", and no other
		// test is tried.
		if ((list.size() == 1) && (list.get(0).length() == 1)) {
			if (unitSearchable.equalsIgnoreCase(list.get(0)))
				return true;
			else
				return false;
		}

		// Otherwise, any token contained in the searchable text is enough.
		for (String h : list) {
			if (unitSearchable.contains(h))
				return true;
		}

		// Splits the translated name into words so that query tokens can be matched as word
		// prefixes.
		String itemName = getName().toLowerCase();
		st = new StringTokenizer(itemName);
		List<String> tokenList2 = new ArrayList<String>();
		while (st.hasMoreTokens()) {
			tokenList2.add(st.nextToken());
		}

		boolean isMatch1 = false;
		// isMatch1 becomes true when any query token starts any name word. For example, "sq met"
		// against "square meter" matches through "sq".
		for (String h : list) {
			for (String h2 : tokenList2) {
				if (h2.startsWith(h))
					isMatch1 = true;
			}
		}

		// A prefix hit returns true only if the query has no more tokens than the name has words.
		// For example, "cubic foot per" (3 tokens) against "cubic foot" (2 words) returns false,
		// and the category is then not checked.
		if (isMatch1)
			if (tokenCounter <= tokenList2.size())
				return true;
			else
				return false;

		// Without a prefix hit, the search falls back to finding any token inside the category
		// text.
		String category = getCategory().toLowerCase();
		for (String h : list) {
			if (category.contains(h))
				return true;
		}

		return false;
	}
}
