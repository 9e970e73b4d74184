/*
 * Hides the soft keyboard; the class holds no state, so newInstance only wraps the constructor.
 */
package com.obbemex.unitconverter.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {

    public static KeyboardUtil newInstance() {
        return new KeyboardUtil();
    }

    public void hideSoftKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view's window token names the window whose input is closed, and 0 sets no hide
        // flags.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
