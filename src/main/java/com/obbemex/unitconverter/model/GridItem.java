/*
 * Pairs a Category with the resource ids used to draw one grid cell, plus an ad flag. The ids stay
 * 0 until their setters run.
 */
package com.obbemex.unitconverter.model;

public class GridItem extends AdapterItem {

	/**
	 * Set only through the constructor and returned by getData.
	 */
	private Category category;
	private int resIdBackground;
	private int resIdImage;
	private int resIdTextColor;
	private boolean isAd;

	public void setAd(boolean isAd) {
		this.isAd = isAd;
	}

	public GridItem(Category category) {
		this.category = category;
	}
	
	public Category getData() {
		return category;
	}

	public int getResIdBackground() {
		return resIdBackground;
	}

	public void setResIdBackground(int resIdBackground) {
		this.resIdBackground = resIdBackground;
	}

	public int getResIdImage() {
		return resIdImage;
	}

	public void setResIdImage(int resIdImage) {
		this.resIdImage = resIdImage;
	}

	public int getResIdTextColor() {
		return resIdTextColor;
	}

	public void setResIdTextColor(int resIdTextColor) {
		this.resIdTextColor = resIdTextColor;
	}
}
