/*
 * Shared constants: a fixed marker string plus the key names for an app tag's id, tag and show
 * fields.
 */
package com.obbemex.houseads2;

public class Constants {

    public static String NOT_AVAILABLE = "c06a68cc-95f4-4ef2-8072-29d66c146acb";

    public static class AppTag {
        public static final String KEY_ID = "id";
        public static final String KEY_TAG = "tag";
        public static final String KEY_SHOW = "show";
    }
}
