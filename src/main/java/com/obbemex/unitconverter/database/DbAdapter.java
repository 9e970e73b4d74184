/*
 * Wraps one writable SQLite database holding four tables (settings, categories, units and default
 * units), with insert, update, delete and query methods that map rows to and from model objects.
 * Writes pack their arguments into ContentValues keyed by column name. Reads run a query, move a
 * Cursor over the rows and let each model's load method fill an object from the current row. Every
 * read closes its cursor on both the empty and the non-empty path. Single-row reads return null
 * when nothing matches, while list reads return an empty list. Callers reach it through
 * getSingleInstance, so all of them share the one database handle taken when that instance is
 * built.
 */
package com.obbemex.unitconverter.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.obbemex.unitconverter.MyApplication;
import com.obbemex.unitconverter.model.Category;
import com.obbemex.unitconverter.model.DefUnit;
import com.obbemex.unitconverter.model.Settings;
import com.obbemex.unitconverter.model.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DbAdapter {
	
	// Singleton pattern
	private static DbAdapter dbAdapter;
	
	/**
	 * Builds the instance on the first call and returns that same object on every later call.
	 */
	public static DbAdapter getSingleInstance() {
    	if (dbAdapter == null) {
    		dbAdapter = new DbAdapter();
    	}
    	return dbAdapter;
    }

    /**
     * Taken from MyApplication when the instance is constructed, so MyApplication must be able to
     * supply its database before the first getSingleInstance call; every method here uses this one
     * handle.
     */
    private SQLiteDatabase db = MyApplication.getWritableDatabase();
	
	// ------------------ m_settings ---------------------

    // create new settings
    public long insertSettings(int decimalPlace, int formatNumber, int currentLanguage, long modeTime) {

        // Keys must match the m_settings column names; no id is supplied, so the table assigns
        // one.
        ContentValues cv = new ContentValues();
        cv.put("decimal_places", decimalPlace);
        cv.put("decimal_format", formatNumber);
        cv.put("language", currentLanguage);
        cv.put("mode_time", modeTime);

        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
        return db.insert("m_settings", null, cv);
    }

    // update settings
    public long updateSettings(int id, int decimalPlace, int formatNumber, int currentLanguage, long modeTime) {

        ContentValues cv = new ContentValues();
        // The id is written back unchanged, and the row is chosen by the where clause; the value
        // returned is the number of rows changed, 0 when no row has that id.
        cv.put("id", id);
        cv.put("decimal_places", decimalPlace);
        cv.put("decimal_format", formatNumber);
        cv.put("language", currentLanguage);
        cv.put("mode_time", modeTime);

        return db.update("m_settings", cv, "id=" + id, null);
    }

    // delete settings
    public long deleteSettings(int id) throws SQLException {
        // Returns the number of rows deleted, 0 when the id is absent.
        return db.delete("m_settings", "id = " + id, null);
    }

    // get settings
    public Settings fetchSettings() {

        // Settings are always read from the row with id 1, whatever id insertSettings returned; if
        // no row has id 1, the method returns null.
        int id = 1;
        String selection = "id=" + id;

        Cursor cursor = db.query("m_settings", Settings.PROJECTION, selection, null, null, null, null);
        Settings settings = null;

        // A null or empty cursor yields null. Only the first row is loaded, and an exception
        // thrown by load is dropped, leaving the Settings object created before the call as the
        // result.
        if ((cursor != null) && cursor.getCount() > 0) {
            cursor.moveToFirst();
            try {
                settings = new Settings();
                settings.load(cursor);
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }

        return settings;
    }

	// ------------------- m_categories --------------------

    // update category
    public long updateCategory(int id, String category, String type, int isTop, long useCount, long modeTime) {

        ContentValues cv = new ContentValues();
        // As in the other updates, id is written unchanged and the row is picked by the where
        // clause; returns the count of rows changed.
        cv.put("id", id);
        cv.put("type_1", category);
        cv.put("type_2", type);
        cv.put("is_top", isTop);
        cv.put("use_count", useCount);
        cv.put("mode_time", modeTime);

        return db.update("m_categories", cv, "id=" + id, null);
    }

    // delete category
    public long deleteCategory(int id) {
        return db.delete("m_categories", "id = " + id, null);
    }

    // create new category
    public long insertCategory(String category, String type, int isTop, long useCount, long modeTime) {

        ContentValues cv = new ContentValues();
        cv.put("type_1", category);
        cv.put("type_2", type);
        cv.put("is_top", isTop);
        cv.put("use_count", useCount);
        cv.put("mode_time", modeTime);

        // Returns the new row id or -1. is_top is stored as given, and fetchCategoryListByTop
        // later filters on it by exact value.
        return db.insert("m_categories", null, cv);
    }

    // get category by ID
    public Category fetchCategoryByID(int id) {

        String selection = "id=" + id;

        // Single-row lookup by id; returns null when no category has it.
        Cursor cursor = db.query("m_categories", Category.PROJECTION, selection, null, null, null, null);
        Category category = null;

        if ((cursor != null) && cursor.getCount() > 0) {
            cursor.moveToFirst();
            try {
                category = new Category();
                category.load(cursor);
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }

        return category;
    }

    // get TYPE_2 of the category with the given TYPE_1
    public String fetchCategory_TYPE_2(String type1) {

        // type1 is bound as an argument. When several categories share that type_1, the first row
        // SQLite returns is used, and with no ORDER BY that row is not fixed.
        String selection = "type_1 = ?";
        String[] selectionArgs = {String.valueOf(type1)};

        Cursor cursor = db.query("m_categories", new String[]{"type_2"}, selection, selectionArgs, null, null, null);
        // Defaults to the empty string, which is what callers get when no category matches or
        // reading the column throws.
        String category = "";

        if ((cursor != null) && cursor.getCount() > 0) {
            cursor.moveToFirst();
            try {
                category = cursor.getString(cursor.getColumnIndex("type_2"));
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }

        return category;
    }

    // get all categories
    public List<Category> fetchCategoryList() {

        List<Category> categoryList = new ArrayList<Category>();
        // Ordered by id; CategoriesFragment builds its headers in the order type_2 values first
        // appear in this list.
        Cursor cursor = db.query("m_categories", Category.PROJECTION, null, null, null, null, "id");

        if ((cursor != null) && cursor.getCount() > 0) {
            cursor.moveToFirst();
            try {
                // Walks from the first row until past the last, loading one Category per row; if
                // load throws partway, the rows already read are kept and the rest are skipped.
                while (!cursor.isAfterLast()) {
                    Category category = new Category();
                    category.load(cursor);
                    categoryList.add(category);
                    cursor.moveToNext();
                }
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }

        // An empty result returns the shared immutable Collections.emptyList, so a caller that
        // adds to the result must copy it first, as getDataTopWithHeader does.
        if (categoryList.size() > 0) return categoryList;
        else return Collections.emptyList();
    }

    // get all categories by TYPE_2
    public List<Category> fetchCategoryListByType(String type) {

        String[] selectionArgs = {type};

        List<Category> categoryList = new ArrayList<Category>();
        String selection = "type_2=?";

        // Filters on type_2 with a bound argument and keeps id order, so categories inside each
        // header group appear in ascending id order.
        Cursor cursor = db.query("m_categories", Category.PROJECTION, selection, selectionArgs, null, null, "id");

        if ((cursor != null) && cursor.getCount() > 0) {
            cursor.moveToFirst();
            try {
                while (!cursor.isAfterLast()) {
                    Category category = new Category();
                    category.load(cursor);
                    categoryList.add(category);
                    cursor.moveToNext();
                }
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }

        if (categoryList.size() > 0) return categoryList;
        else return Collections.emptyList();
    }

    // get categories with the given is_top value, most used first
    public List<Category> fetchCategoryListByTop(int istop) {

        String[] selectionArgs = {String.valueOf(istop)};

        List<Category> categoryList = new ArrayList<Category>();
        String selection = "is_top=?";

        // Sorted by use_count DESC so the most used categories come first; ties have no fixed
        // order.
        Cursor cursor = db.query("m_categories", Category.PROJECTION, selection, selectionArgs, null, null, "use_count DESC");

        if ((cursor != null) && cursor.getCount() > 0) {
            cursor.moveToFirst();
            try {
                while (!cursor.isAfterLast()) {
                    Category category = new Category();
                    category.load(cursor);
                    categoryList.add(category);
                    cursor.moveToNext();
                }
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }

        if (categoryList.size() > 0) return categoryList;
        else return Collections.emptyList();
    }

    // -------------------- m_units ------------------------

    // update unit
    public long updateUnit(int id, String uid, String unitSearchable, String unit, int is_base, int amount, String converted_amount, String category, String sub_category, String alter_name, long modeTime) {

        // Same columns as insertUnit; id is written unchanged, the row is selected by id, and the
        // count of rows changed is returned.
        ContentValues cv = new ContentValues();
        cv.put("id", id);
        cv.put("uid", uid);
        cv.put("unit_searchable", unitSearchable);
        cv.put("unit", unit);
        cv.put("is_base", is_base);
        cv.put("amount", amount);
        cv.put("converted_amount", converted_amount);
        cv.put("category", category);
        cv.put("sub_category", sub_category);
        cv.put("alter_name", alter_name);
        cv.put("mode_time", modeTime);

        return db.update("m_units", cv, "id=" + id, null);
    }

    // create new unit
    public long insertUnit(String uid, String unitSearchable, String unit, int is_base, int amount, String converted_amount, String category, String sub_category, String alter_name, long modeTime) {

        ContentValues cv = new ContentValues();
        cv.put("uid", uid);
        cv.put("unit_searchable", unitSearchable);
        cv.put("unit", unit);
        cv.put("is_base", is_base);
        cv.put("amount", amount);
        cv.put("converted_amount", converted_amount);
        cv.put("category", category);
        cv.put("sub_category", sub_category);
        cv.put("alter_name", alter_name);
        cv.put("mode_time", modeTime);

        // Returns the new row id, or -1 on failure.
        return db.insert("m_units", null, cv);
    }

    // delete unit
    public long deleteUnit(int id) {
        return db.delete("m_units", "id = " + id, null);
    }

    // get units by category
    public List<Unit> fetchUnitListByCategory(String category) {

        String[] selectionArgs = {category};
        String selection = "category=?";

        List<Unit> unitList = new ArrayList<Unit>();
        // Units of one category ordered by uid as text, so the order is lexicographic rather than
        // by id, e.g. "10" sorts before "9".
        Cursor cursor = db.query("m_units", Unit.PROJECTION, selection, selectionArgs, null, null, "uid ASC");

        if ((cursor != null) && cursor.getCount() > 0) {
            cursor.moveToFirst();
            try {
                while (!cursor.isAfterLast()) {
                    Unit unit = new Unit();
                    unit.load(cursor);
                    unitList.add(unit);
                    cursor.moveToNext();
                }
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }

        if (unitList.size() > 0) return unitList;
        else return Collections.emptyList();
    }

    // get all units
    public List<Unit> fetchUnitListAll() {

        List<Unit> unitList = new ArrayList<Unit>();
        // Every unit in id order, with no filter.
        Cursor cursor = db.query("m_units", Unit.PROJECTION, null, null, null, null, "id");

        if ((cursor != null) && cursor.getCount() > 0) {
            cursor.moveToFirst();
            try {
                while (!cursor.isAfterLast()) {
                    Unit unit = new Unit();
                    unit.load(cursor);
                    unitList.add(unit);
                    cursor.moveToNext();
                }
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }

        if (unitList.size() > 0) return unitList;
        else return Collections.emptyList();
    }

    // get base unit by category
    public Unit fetchUnitByBaseWithType(String category) {

        // Picks the unit flagged is_base = 1 within the category. Returns null if none is flagged;
        // with several flagged, only the first row returned is used.
        String selection = "category = ? AND is_base =  1 ";
        String[] selectionArgs = {String.valueOf(category)};

        Cursor cursor = db.query("m_units", Unit.PROJECTION, selection, selectionArgs, null, null, null);
        Unit units = null;

        if ((cursor != null) && cursor.getCount() > 0) {
            cursor.moveToFirst();
            try {
                units = new Unit();
                units.load(cursor);
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }

        return units;
    }

    // get unit by uid
    public Unit fetchUnitByUidWithType(String category, String uid) {

        // Both category and uid must match, so a uid is looked up only within the given category.
        String selection = "category = ? AND uid = ?";
        String[] selectionArgs = {String.valueOf(category), String.valueOf(uid)};

        Cursor cursor = db.query("m_units", Unit.PROJECTION, selection, selectionArgs, null, null, null);
        Unit units = null;

        if ((cursor != null) && cursor.getCount() > 0) {
            cursor.moveToFirst();
            try {
                units = new Unit();
                units.load(cursor);
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }

        return units;
    }

    // -------------------- m_default_units -------------------------

    // update default unit
    public long updateDefaultUnit(int id, String category, String main, String second, long modeTime) {

        ContentValues cv = new ContentValues();
        cv.put("id", id);
        cv.put("category", category);
        cv.put("main", main);
        cv.put("second", second);
        cv.put("mode_time", modeTime);

        // Returns the number of rows changed, 0 when the id is absent.
        return db.update("m_default_units", cv, "id=" + id, null);
    }

    // delete default unit
    public long deleteDefaultUnit(int id) {
        return db.delete("m_default_units", "id = " + id, null);
    }

    // create new default unit
    public long insertDefaultUnit(String category, String main, String second, long modeTime) {

        ContentValues cv = new ContentValues();
        cv.put("category", category);
        cv.put("main", main);
        cv.put("second", second);
        cv.put("mode_time", modeTime);

        return db.insert("m_default_units", null, cv);
    }

    // get default units by category
    public DefUnit fetchDefaultUnitByCategory(String category) {

        // Returns null when the category has no default entry; with more than one entry, the first
        // row returned is used.
        String selection = "category = ?";
        String[] selectionArgs = {String.valueOf(category)};

        Cursor cursor = db.query("m_default_units", DefUnit.PROJECTION, selection, selectionArgs, null, null, null);
        DefUnit defUnit = null;

        if ((cursor != null) && cursor.getCount() > 0) {
            cursor.moveToFirst();
            try {
                defUnit = new DefUnit();
                defUnit.load(cursor);
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }

        return defUnit;
    }

    // search units by keyword
    public List<Unit> searchUnits(String keyword) {

        List<Unit> unitList = new ArrayList<Unit>();

        // Wraps the keyword in % for a substring match, e.g. "met" becomes "%met%" and matches
        // "kilometer". An empty keyword becomes "%", which matches every row whose uid or unit is
        // non-null. The keyword must not be null, and any % or _ inside it act as LIKE wildcards.
        String pattern = keyword.length() != 0 ? "%" + keyword + "%" : "%";
        // Uses select *, so Unit.load reads from the full row here rather than from
        // Unit.PROJECTION. SQLite's LIKE ignores case for ASCII letters by default, and the
        // highest ids are listed first.
        String query = " select * from m_units where uid like  ? or unit like ? ORDER BY id DESC";

        Cursor cursor = db.rawQuery(query, new String[]{pattern, pattern});

        if ((cursor != null) && cursor.getCount() > 0) {
            cursor.moveToFirst();
            try {
                while (!cursor.isAfterLast()) {
                    Unit unit = new Unit();
                    unit.load(cursor);
                    unitList.add(unit);
                    cursor.moveToNext();
                }
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        if (unitList.size() > 0) return unitList;
        else return Collections.emptyList();
    }
}
