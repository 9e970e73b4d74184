/*
 * Pairs a Unit with a flag that marks it as the default choice for a unit picker. Both fields are
 * public and can also be reached through the accessors.
 */
package com.obbemex.unitconverter.model;

public class UnitPickerItem {

	public Unit unit;
	public boolean isDefault;
	
	public UnitPickerItem() {
	}
	
	public UnitPickerItem(Unit unit, boolean isDefault) {
		this.unit = unit;
		this.isDefault = isDefault;
	}

	public void setUnit(Unit unit) {
		this.unit = unit;
	}

	public void setIsDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public Unit getUnit() {
		return unit;
	}

	public boolean isDefault() {
		return isDefault;
	}
}
