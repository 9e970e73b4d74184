/* Stand-in for com.norbsoft.typefacehelper, which no registry here serves: sets the typefaces on a view tree. */
package com.norbsoft.typefacehelper;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TypefaceHelper {
    private static TypefaceCollection collection;

    public static void init(TypefaceCollection typefaceCollection) {
        collection = typefaceCollection;
    }

    /** Gives each TextView under the view the collection's typeface for its current style. */
    public static void typeface(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                typeface(group.getChildAt(i));
            }
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            Typeface current = textView.getTypeface();
            textView.setTypeface(collection.getTypeface(current == null ? Typeface.NORMAL : current.getStyle()));
        }
    }
}
