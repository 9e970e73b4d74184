/*
 * A fixed category entry that points to a separate currency app instead of a unit table. Its
 * constructor always passes the same id, type keys, top flag and use count to Category. The launch
 * methods ask the PackageManager for a package's launch intent. If one exists they open that app;
 * otherwise they view a market: URI for the store listing.
 */
package com.obbemex.unitconverter.model;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class CategoryFx extends Category {

	/**
	 * Store listing URIs are built as PRODUCT_LINK, then the package name, then REFERRER appended
	 * as a query parameter.
	 */
	private static final String PRODUCT_LINK = "market://details?id=";
	/** Add referrer string for tracking app */
	private static final String REFERRER = "&referrer=utm_source%3DhaU%26utm_medium%3DUnitConverter%26utm_campaign%3Dcom.obbemex.unitconverter";
	
	private static final String SEARCH_LINK = "market://search?q=pub:\"";
	private static final String SEARCH_LINK_END = "\"";
	
	private static final String PACKAGE_NAME = "com.obbemex.currencyexchange";
	private static final String PACKAGE_NAME_PRO = "com.obbemex.currencyexchange10";
	private static final int _id  = 1;
	private static final String _type1 = "CURRENCY_FX";
	private static final String _type2 = "CURRENCY_FX";
	private static final int 	_isTop = 1;
	private static final int 	_useCount = 1;
	/**
	 * Evaluated once when the class loads, so every instance shares the same timestamp.
	 */
	private static final long _modeTime = System.currentTimeMillis();
	
	public CategoryFx(){
		super(_id, _type1, _type2, _isTop, _useCount, _modeTime);
	}
	
	public static Category newInstance(){
		return new CategoryFx();
	}
	
	public void startGooglePlayProductPage(Context context) {


		// Tries the pro package first and then the free one. Only if neither has a launch intent
		// does it open the store page for the free package.
		Intent intent = getCurrencyFX(context, PACKAGE_NAME_PRO);
		if (intent != null) { // Check if currency FX is installed
			// NEW_TASK allows starting from a non-Activity context. CLEAR_TASK clears any existing
			// task of the launched app before it starts.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        } else {
			intent = getCurrencyFX(context, PACKAGE_NAME);
			if (intent != null) { // Check if currency FX is installed
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				context.startActivity(intent);
			} else {
				// Not installed: open the store page
				String url = getUrl();
				Intent viewIntent = new Intent(Intent.ACTION_VIEW);
				viewIntent.setData(Uri.parse(url));
				viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// If no installed app handles the market: URI, the exception is caught and nothing
				// happens.
				try {
					context.startActivity(viewIntent);
				} catch (ActivityNotFoundException anf) {
				}
			}
		}
	}

	public void startGooglePlayProductPage2(Context context) {
		String url;
		// Unlike the method above, this never launches the app. It only picks which listing to
		// show: the pro one if the pro package is installed, otherwise the free one.
		if (isInstalledCurrencyFX(context, PACKAGE_NAME_PRO)) {
			url = getUrlPro();
		} else {
			url = getUrl();
		}

		Intent viewIntent = new Intent(Intent.ACTION_VIEW);
		viewIntent.setData(Uri.parse(url));
		viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(viewIntent);
		} catch (ActivityNotFoundException anf) {
		}
	}

	public boolean isInstalledCurrencyFX(Context context, String packageName) {
		boolean isInstalled;
		PackageManager pm = context.getPackageManager();
		// A launch intent exists only for an installed package that has a launcher activity, so an
		// installed app without one counts as not installed.
		Intent intent = pm.getLaunchIntentForPackage(packageName);
		if (intent == null) {
			// Not installed
			isInstalled = false;
		} else {
			// Installed
			isInstalled = true;
		}
		return isInstalled;
	}

	/**
	 * @return the launch intent of the package, or null if it is not installed
	 */
	public Intent getCurrencyFX(Context context, String packageName) {
		final PackageManager pm = context.getPackageManager();
		return pm.getLaunchIntentForPackage(packageName);
	}
	public String getUrl() {
		return PRODUCT_LINK + PACKAGE_NAME + REFERRER;
	}

	public String getUrlPro() {
		return PRODUCT_LINK + PACKAGE_NAME_PRO + REFERRER;
	}

	public void startActivityCurrencyFX(Context context, String packageName) {
	}
}
