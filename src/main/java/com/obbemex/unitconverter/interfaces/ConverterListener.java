/*
 * Single callback that hands the listener a selected item and a boolean isFrom flag.
 */
package com.obbemex.unitconverter.interfaces;

public interface ConverterListener {
	void onSelectUnit(Object item, boolean isFrom);
}
