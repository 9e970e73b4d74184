/*
 * Loads the two Roboto font files from the app's assets on first request and returns the same
 * Typeface object on every later request for that path.
 */
package com.obbemex.unitconverter.helper;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class TypefaceHelper {
    public static String PATH_ROBOTO_REGULAR = "fonts/Roboto-Regular.ttf";
    public static String PATH_ROBOTO_BOLD = "fonts/Roboto-Bold.ttf";
    private static final Map<String, Typeface> typefaceCache = new HashMap<>();

    public TypefaceHelper() {
    }

    public static Typeface getRobotoRegular(Context context) {
        return getTypeface(context, PATH_ROBOTO_REGULAR);
    }

    public static Typeface getRobotoBold(Context context) {
        return getTypeface(context, PATH_ROBOTO_BOLD);
    }

    private static Typeface getTypeface(Context c, String path) {
        // The lock spans the check, the load and the put, so concurrent first calls load each path
        // only once. If createFromAsset throws, nothing is cached and the next call tries again.
        synchronized (typefaceCache) {
            if (!typefaceCache.containsKey(path)) {
                Typeface t = Typeface.createFromAsset(c.getAssets(), path);
                typefaceCache.put(path, t);
            }
            return typefaceCache.get(path);
        }
    }
}
