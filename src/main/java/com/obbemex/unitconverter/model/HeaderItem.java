package com.obbemex.unitconverter.model;

import android.content.Context;

import com.obbemex.unitconverter.helper.ResourcesUtils;

/** A group header in the categories grid: its type (a category's type_2, or TOP) and translated title. */
public class HeaderItem extends AdapterItem {

	private String type;
	private String title;

	public HeaderItem(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public void translate(Context context) {
		title = ResourcesUtils.translate(context, type);
	}
}
