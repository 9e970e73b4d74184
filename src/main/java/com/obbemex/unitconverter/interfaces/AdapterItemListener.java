package com.obbemex.unitconverter.interfaces;

import android.view.View;

/**
 * Callbacks from adapter items: a click on an item and a change to its favourite state.
 */
public interface AdapterItemListener{
	/**
	 * @param data the clicked item's data
	 */
	void onClicked(View rootView, int position, Object data);
	
	/**
	 * This method is used to handle the favourite event comes from child object.
	 * @param data object from child
	 * @param isFav current status of favourite of the data
	 */
	void onCheckedChanged(Object data, boolean isFav);
}
