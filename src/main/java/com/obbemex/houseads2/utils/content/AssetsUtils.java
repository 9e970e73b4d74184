package com.obbemex.houseads2.utils.content;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Lines are read one by one, so every line, including the last, ends up ending in '\n', and "\r\n"
 * becomes '\n'. Bytes are decoded with the platform default charset.
 */
public class AssetsUtils {
    /**
     * Throws IOException when the asset path does not exist.
     */
    public static String getStringFromAsset(Context context, String file) throws IOException {
        StringBuffer buffer = new StringBuffer();
        // Create a InputStream to read the file into
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(file)));

        // We have to read the file line by line and store it into the buffer
        String line;
        while ((line = reader.readLine()) != null) {
            buffer.append(line).append('\n');
        }
        reader.close();
        return buffer.toString();
    }

    /**
     * Same as getStringFromAsset, but reads a res/raw resource by id.
     */
    public static String getStringFromRaw(Context context, int resid) throws IOException {
        StringBuffer buffer = new StringBuffer();
        // Create a InputStream to read the file into
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(resid)));

        // We have to read the file line by line and store it into the buffer
        String line;
        while ((line = reader.readLine()) != null) {
            buffer.append(line).append('\n');
        }
        reader.close();
        return buffer.toString();
    }
}
