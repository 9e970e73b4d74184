/* Stand-in for com.norbsoft.typefacehelper, which no registry here serves: sets the typefaces on a view tree. */
package com.norbsoft.typefacehelper;

import android.graphics.Typeface;
import android.util.SparseArray;

/** A typeface for each style (Typeface.NORMAL, BOLD, ITALIC, BOLD_ITALIC). */
public class TypefaceCollection {
    private final SparseArray<Typeface> typefaces = new SparseArray<>();

    private TypefaceCollection() {
    }

    /** @return the typeface for the style, else the normal one */
    public Typeface getTypeface(int style) {
        Typeface typeface = typefaces.get(style);
        return typeface != null ? typeface : typefaces.get(Typeface.NORMAL);
    }

    public static class Builder {
        private final TypefaceCollection collection = new TypefaceCollection();

        public Builder set(int style, Typeface typeface) {
            collection.typefaces.put(style, typeface);
            return this;
        }

        public TypefaceCollection create() {
            return collection;
        }
    }
}
