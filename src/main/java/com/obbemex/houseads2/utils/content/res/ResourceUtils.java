package com.obbemex.houseads2.utils.content.res;

import android.content.Context;
import android.content.res.Resources;

import com.obbemex.houseads2.Constants;

/** Looks up the caller app's resources by name. */
public class ResourceUtils {

    /** @return the string, or {@link Constants#NOT_AVAILABLE} when the app has none of that name */
    public static String getStringResourceByName(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? Constants.NOT_AVAILABLE : context.getString(id);
    }

    /** @throws Resources.NotFoundException when the app has no drawable of that name */
    public static int getDrawableResourceIdByName(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            throw new Resources.NotFoundException("drawable " + name);
        }
        return id;
    }
}
