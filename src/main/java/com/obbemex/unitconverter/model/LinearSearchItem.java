/*
 * Holds one list row for an adapter: a Unit together with an image resource id, background
 * resource id, display name and category. The constructor sets only the unit, so the other fields
 * stay 0 or null until their setters run.
 */
package com.obbemex.unitconverter.model;

public class LinearSearchItem extends AdapterItem {
	private Unit unit;
	public int resIdImage;
	public String name;
	public String category;
	private int resIdBackground;

	public LinearSearchItem(Unit unit) {
		this.unit = unit;
	}

	public void setUnit(Unit unit) {
		this.unit = unit;
	}

	public void setResIdImage(int resIdImage) {
		this.resIdImage = resIdImage;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public Unit getUnit() {
		return unit;
	}

	public int getResIdImage() {
		return resIdImage;
	}

	public String getName() {
		return name;
	}

	public String getCategory() {
		return category;
	}

	public int getResIdBackground() {
		return resIdBackground;
	}

	public void setResIdBackground(int resIdBackground) {
		this.resIdBackground = resIdBackground;
	}

}
