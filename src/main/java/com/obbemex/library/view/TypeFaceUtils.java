/*
 * Loads a typeface from the app's assets at fonts/<name>.ttf and keeps it in a static map, so each
 * name is read from assets once per process. Holding the map's lock stops two threads from loading
 * the same name at once.
 */
package com.obbemex.library.view;

import android.content.Context;
import android.graphics.Typeface;

import androidx.collection.SimpleArrayMap;

public class TypeFaceUtils {

    private static final SimpleArrayMap<String, Typeface> cache = new SimpleArrayMap<>();

    public static Typeface get(Context context, String name) {
        synchronized (cache) {
            if (!cache.containsKey(name)) {
                Typeface typeface = Typeface.createFromAsset(context.getAssets(),
                        String.format("fonts/%s.ttf", name));
                cache.put(name, typeface);
                return typeface;
            }
            return cache.get(name);
        }
    }

}
