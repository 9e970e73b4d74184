/*
 * Creates and migrates the SQLite database that holds settings, unit categories, units and
 * per-category default units. On first creation, onCreate builds the four tables and fills each
 * one, mostly from comma-separated asset files read by the init methods, then adds two extra unit
 * rows. When the version is raised, onUpgrade runs a fall-through chain of one-off data changes
 * keyed on the old version. Each CSV loader skips a header line, splits every later line on commas
 * and inserts one row per line. Each loader ignores IOException, so a missing asset leaves its
 * table unfilled.
 */
package com.obbemex.unitconverter.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obbemex.unitconverter.helper.DecimalPlacesHelper;
import com.obbemex.unitconverter.helper.LocaleTypeUtil;
import com.obbemex.unitconverter.language.LanguageHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.StringTokenizer;

public class DBHelper extends SQLiteOpenHelper {
	
	protected static final String DB_NAME = "unit_converter";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs, passing their
	 * stored version as oldVersion. New installs go straight to onCreate and never run onUpgrade.
	 */
	protected static final int DB_VERSION = 5;
	/**
	 * Used by the init methods to reach the asset files, which are read from onCreate after
	 * construction.
	 */
	protected Context mContext = null;
	
	/**
	 * Seeded with one row by initValueSettingTable_V1.
	 */
	protected static final String DB_CREATE_SETTINGS 
			= "create table m_settings (id integer primary key autoincrement, decimal_places integer, decimal_format  integer, language integer, mode_time long) ";
	
	protected static final String DB_CREATE_CATEGORIES
			= "create table m_categories(id integer primary key autoincrement, type_1 text, type_2 text, is_top integer, use_count long, mode_time long) ";
	
	/**
	 * converted_amount has text affinity, so numeric values written into it, such as the long in
	 * bugFixesForV4, are stored as their text form.
	 */
	protected static final String DB_CREATE_UNITS = "create table m_units "
			+ "(id integer primary key autoincrement, uid text, unit_searchable text, unit text, is_base integer, amount integer, converted_amount text, "
			+ "category text, sub_category text, alter_name text, mode_time long) ";
	
	protected static final String DB_CREATE_DEF_UNIT = "create table m_default_units"
			+ "(id integer primary key autoincrement, category text, main text, second text, mode_time long) ";

	
	public DBHelper(Context context) {
	    // The database is not opened here; SQLiteOpenHelper calls onCreate or onUpgrade on the
	    // first database access.
	    super(context, DB_NAME, null, DB_VERSION);
	    this.mContext = context;
	}
	
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Each create statement runs before its seeding call, because the inserts need the table
		// to exist.
		db.execSQL(DB_CREATE_SETTINGS);
		initValueSettingTable_V1(db);
		
		db.execSQL(DB_CREATE_CATEGORIES);
		initValueCategories_V1(db);
		
		db.execSQL(DB_CREATE_UNITS);
		initValueUnits_V5(db);
		
		db.execSQL(DB_CREATE_DEF_UNIT);
		initDefaultUnits(db);

		// Runs last, after m_units exists and has been filled from units_v5.csv.
		addMoreUnitsForV3AndOlder(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		// Cases fall through, so every step newer than the stored version runs in order. From 2,
		// the uid rename, the two added units and the metric-ton update all run. From 3, only the
		// last two run, and from 4 only the update. Any other old version, such as 1, gets no
		// changes.
		switch (oldVersion) {
			case 2:
				updateUnitUidForV2(db);
				// falls through
			case 3:
				addMoreUnitsForV3AndOlder(db);
				// falls through
			case 4:
				bugFixesForV4(db);
				break;
				
			default:
				break;
		}
	}
	
	
	private void bugFixesForV4(SQLiteDatabase db) {
		// set the converted amount of metric ton to 1,000,000,000,000,000
		ContentValues values = new ContentValues();
		// The row then holds "1000000000000000" as text. Only rows matching both the uid and the
		// category change, and the number of updated rows is printed.
		values.put("converted_amount", 1000000000000000L);
		
		int result = db.update("m_units", values, "uid = 'metric_ton' AND category = 'MASS'", null);
		
		System.out.println("updateMetricTonForV4: result: " + String.valueOf(result));
	}
	
	
	/**
	 * Inserts the mil and circular mil rows, each with an amount of 1 and a fixed
	 * converted_amount. Runs both on fresh creation and on upgrades from versions 2 and 3. There
	 * is no check for an existing row and no unique constraint on uid, so every call adds new
	 * rows.
	 */
	private void addMoreUnitsForV3AndOlder(SQLiteDatabase db) {
		ContentValues values = null;
		
		// mil (length)
		values = new ContentValues();
		values.put("uid", "mil");
		values.put("unit_searchable", "mil");
		values.put("unit", "mil");
		values.put("is_base", 0);
		values.put("amount", 1);
		values.put("converted_amount", "25400");
		values.put("category", "LENGTH");
		// An empty string is stored for sub_category rather than null, while alter_name is never
		// set and stays null.
		values.put("sub_category", "");
		// Each seeded row in every table stamps mode_time with the current epoch milliseconds.
		values.put("mode_time", System.currentTimeMillis());
		db.insert("m_units", null, values);
		
		// circular mil (area)
		values = new ContentValues();
		values.put("uid", "circular_mil");
		values.put("unit_searchable", "cmil");
		values.put("unit", "cmil");
		values.put("is_base", 0);
		values.put("amount", 1);
		values.put("converted_amount", "506707479.0975");
		values.put("category", "AREA");
		values.put("sub_category", "");
		values.put("mode_time", System.currentTimeMillis());
		db.insert("m_units", null, values);
		
	}
	
	
	/**
	 * Gives milliliter as the uid to VOLUME rows whose uid is millimeter; rows in other categories
	 * keep millimeter.
	 */
	private void updateUnitUidForV2(SQLiteDatabase db) {
		ContentValues values = null;
		
		// rename "millimeter" to "milliliter"
		values = new ContentValues();
		values.put("uid", "milliliter");
		db.update("m_units", values, "uid = 'millimeter' AND category = 'VOLUME'", null);
	}
	
	
	/**
	 * Writes the single starting settings row from the helper defaults, with English as the
	 * language.
	 */
	protected void initValueSettingTable_V1(SQLiteDatabase db) {
		
		ContentValues values = new ContentValues();
		//int decimal_places, int decimal_format , int language
		values.put("decimal_places", DecimalPlacesHelper.DEFAULT_DECIMAL_PLACES);
		values.put("decimal_format", LocaleTypeUtil.newInstance().getDefaultType());
		values.put("language", LanguageHelper.EN);
		values.put("mode_time", System.currentTimeMillis());
		
		db.insert("m_settings", null, values);
	}
	
	
	/**
	 * After the header, each line must give at least five non-empty fields. StringTokenizer skips
	 * empty fields between adjacent commas, and a short line makes nextToken throw
	 * NoSuchElementException, which is not an IOException and so propagates out of this method.
	 */
	protected void initValueCategories_V1(SQLiteDatabase db) {
		AssetManager am = mContext.getResources().getAssets();
		BufferedReader reader = null;
		// Stays false until the first line has been read, which drops the header row.
		boolean bFirst = false; //skip first line
		try {
			InputStream ims = am.open("categories_v1.csv");
			reader =  new BufferedReader(new InputStreamReader(ims, Charset.forName("UTF-8")));
			String line;
			StringTokenizer st = null;
			while((line = reader.readLine()) != null) {
				st = new StringTokenizer(line, ",");
				if (!bFirst) {
					bFirst = true;
					continue;
				}
			    //category type, type_1(category), type_2(sub_category), is_top, use_count
				st.nextToken(); //skip category type(TABLE TYPE)
				String type_1 = st.nextToken();
				String type_2 = st.nextToken();
				String is_top = st.nextToken();
				String use_count = st.nextToken();
				ContentValues values = new ContentValues();
				values.put("type_1", type_1);
				values.put("type_2", type_2);
				values.put("is_top", is_top);
				values.put("use_count", use_count);
				values.put("mode_time", System.currentTimeMillis());
				
				db.insert("m_categories", null, values);
			}
			reader.close();
		} catch(IOException ex) {

		}
	}
	
	
	/**
	 * Unlike the category loader, every nextToken here is wrapped, so a line with too few fields
	 * inserts its missing columns as null instead of throwing. Empty fields between adjacent
	 * commas are skipped, so an empty column shifts each later value one column left. For example,
	 * the line a,b,,c gives uid b and unit_searchable c, and leaves the rest null.
	 */
	protected void initValueUnits_V5(SQLiteDatabase db) {
		AssetManager am = mContext.getResources().getAssets();
		BufferedReader reader = null;
		boolean bFirst = false; //skip first line
		try {
			InputStream ims = am.open("units_v5.csv");
			reader =  new BufferedReader(new InputStreamReader(ims, Charset.forName("UTF-8")));
			String line;
			StringTokenizer st = null;
			while((line = reader.readLine()) != null) {
				st = new StringTokenizer(line, ",");
				if (!bFirst) {
					bFirst = true;
					continue;
				}
				//(skipped first column),
			    //uid, 
				//unit_searchable,
				//unit, 
				//is_base, 
				//amount, 
				//converted_amount, 
				//category1,
				//category2
				try { st.nextToken(); } catch(Exception e) {}
				String uid = null;
				try { uid = st.nextToken(); } catch(Exception e) {}
				String unit_searchable = null;
				try { unit_searchable = st.nextToken(); } catch(Exception e) {}
				String unit = null;
				try { unit = st.nextToken(); } catch(Exception e) {}
				String is_base = null;
				try { is_base = st.nextToken(); } catch (Exception e) {}
				String amount = null;
				try { amount = st.nextToken(); } catch(Exception e) {}
				String converted_amount = null;
				try { converted_amount = st.nextToken(); } catch(Exception e) {}
				String category1 = null;
				try { category1 = st.nextToken(); } catch(Exception e) {}
				String category2 = null;
				try { category2 = st.nextToken(); } catch(Exception e) {}
				
				ContentValues values = new ContentValues();
				values.put("uid", uid);
				values.put("unit_searchable", unit_searchable);
				values.put("unit", unit); 
				values.put("is_base", is_base);
				// is_base and amount arrive as strings, and the integer affinity of these columns
				// stores them as integers when they read as numbers.
				values.put("amount", amount); 
				values.put("converted_amount", converted_amount); 
				values.put("category", category1);
				values.put("sub_category", category2);
				values.put("mode_time", System.currentTimeMillis());
				
				db.insert("m_units", null, values);
			}
			reader.close();
		} catch(IOException ex) {

		}
	}
	
	
	/**
	 * Uses the same row mapping and the same tolerance of short lines as initValueUnits_V5, but
	 * reads units_v3.csv.
	 */
	protected void initValueUnits_V3(SQLiteDatabase db) {
		AssetManager am = mContext.getResources().getAssets();
		BufferedReader reader = null;
		boolean bFirst = false; //skip first line
		try {
			InputStream ims = am.open("units_v3.csv");
			reader =  new BufferedReader(new InputStreamReader(ims, Charset.forName("UTF-8")));
			String line;
			StringTokenizer st = null;
			while((line = reader.readLine()) != null) {
				st = new StringTokenizer(line, ",");
				if (!bFirst) {
					bFirst = true;
					continue;
				}
				//(skipped first column),
			    //uid, 
				//unit_searchable,
				//unit, 
				//is_base, 
				//amount, 
				//converted_amount, 
				//category1,
				//category2
				try { st.nextToken(); } catch(Exception e) {}
				String uid = null;
				try { uid = st.nextToken(); } catch(Exception e) {}
				String unit_searchable = null;
				try { unit_searchable = st.nextToken(); } catch(Exception e) {}
				String unit = null;
				try { unit = st.nextToken(); } catch(Exception e) {}
				String is_base = null;
				try { is_base = st.nextToken(); } catch (Exception e) {}
				String amount = null;
				try { amount = st.nextToken(); } catch(Exception e) {}
				String converted_amount = null;
				try { converted_amount = st.nextToken(); } catch(Exception e) {}
				String category1 = null;
				try { category1 = st.nextToken(); } catch(Exception e) {}
				String category2 = null;
				try { category2 = st.nextToken(); } catch(Exception e) {}
				
				ContentValues values = new ContentValues();
				values.put("uid", uid);
				values.put("unit_searchable", unit_searchable);
				values.put("unit", unit); 
				values.put("is_base", is_base);
				values.put("amount", amount); 
				values.put("converted_amount", converted_amount); 
				values.put("category", category1);
				values.put("sub_category", category2);
				values.put("mode_time", System.currentTimeMillis());
				
				db.insert("m_units", null, values);
			}
		} catch(IOException ex) {

		}
	}

	
	/**
	 * Uses the same row mapping as initValueUnits_V5, but reads units_v1.csv.
	 */
	protected void initValueUnits_V1(SQLiteDatabase db) {
		AssetManager am = mContext.getResources().getAssets();
		BufferedReader reader = null;
		boolean bFirst = false; //skip first line
		try {
			InputStream ims = am.open("units_v1.csv");
			reader =  new BufferedReader(new InputStreamReader(ims, Charset.forName("UTF-8")));
			String line;
			StringTokenizer st = null;
			while((line = reader.readLine()) != null) {
				st = new StringTokenizer(line, ",");
				if (!bFirst) {
					bFirst = true;
					continue;
				}
				//(skipped first column),
			    //uid, 
				//unit_searchable,
				//unit, 
				//is_base, 
				//amount, 
				//converted_amount, 
				//category1,
				//category2
				try { st.nextToken(); } catch(Exception e) {}
				String uid = null;
				try { uid = st.nextToken(); } catch(Exception e) {}
				String unit_searchable = null;
				try { unit_searchable = st.nextToken(); } catch(Exception e) {}
				String unit = null;
				try { unit = st.nextToken(); } catch(Exception e) {}
				String is_base = null;
				try { is_base = st.nextToken(); } catch (Exception e) {}
				String amount = null;
				try { amount = st.nextToken(); } catch(Exception e) {}
				String converted_amount = null;
				try { converted_amount = st.nextToken(); } catch(Exception e) {}
				String category1 = null;
				try { category1 = st.nextToken(); } catch(Exception e) {}
				String category2 = null;
				try { category2 = st.nextToken(); } catch(Exception e) {}
				
				ContentValues values = new ContentValues();
				values.put("uid", uid);
				values.put("unit_searchable", unit_searchable);
				values.put("unit", unit); 
				values.put("is_base", is_base);
				values.put("amount", amount); 
				values.put("converted_amount", converted_amount); 
				values.put("category", category1);
				values.put("sub_category", category2);
				values.put("mode_time", System.currentTimeMillis());
				
				db.insert("m_units", null, values);
				
			}
		} catch(IOException ex) {

		}
	}

	
	/***
	 * each category has default main and second unit
	 */
	private void initDefaultUnits(SQLiteDatabase db) {
		AssetManager am = mContext.getResources().getAssets();
		BufferedReader reader = null;
		boolean bFirst = false; //skip first line
		
		// The file is chosen by an exact match on the string form of the default locale. en_US
		// selects default_units_v1_en_us.csv, while en_GB, plain en or any other locale gets
		// default_units_v1.csv.
		String locale = Locale.getDefault().toString();
		System.out.println("Default Locale : " + locale);
		boolean isEnUS = false;
		
		if ("en_US".equals(locale)) { 
			isEnUS = true;
		}
		
		
		try {
			InputStream ims;
			
			if (isEnUS) {
				ims = am.open("default_units_v1_en_us.csv");
			} else {
				ims = am.open("default_units_v1.csv");
			}
			
			reader =  new BufferedReader(new InputStreamReader(ims, Charset.forName("UTF-8")));
			String line;
			StringTokenizer st = null;
			// As in the category loader, each line needs at least four non-empty fields, or
			// nextToken throws NoSuchElementException.
			while((line = reader.readLine()) != null) {
				st = new StringTokenizer(line, ",");
				if (!bFirst) {
					bFirst = true;
					continue;
				}
			    //category type, category(viewer_category), main, second
				st.nextToken(); //skip category type(TABLE TYPE)
				// The second column becomes the category, and the third and fourth become the main
				// and second unit for that category.
				String category_1 = st.nextToken();
				String main_1 = st.nextToken();
				String second_1 = st.nextToken();
				
				ContentValues values = new ContentValues();
				values.put("category", category_1);
				values.put("main", main_1);
				values.put("second", second_1);;
				values.put("mode_time", System.currentTimeMillis());
				
				db.insert("m_default_units", null, values);
			}
			reader.close();
		} catch(IOException ex) {

		}
	}
	

}
