package com.calrario.freshstamp.utilities;

import android.content.Context;
import android.util.Patterns;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Helpers shared by the screens.
 */
public class Utilities {

    /**
     * Reads a whole asset as UTF-8 text; returns null when it cannot be read.
     */
    public static String loadJSONFromAsset(Context context, String fileName) {
        try {
            InputStream is = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int read; (read = is.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            is.close();
            return out.toString("UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Tells what a URL button's target is: "PhoneNumber", "WebURL", or "Invalid" for anything else.
     *
     * @param url          The target as stored.
     * @param removeSpaces Whether whitespace is dropped first, e.g. "555 010" checks as "555010".
     */
    public static String getURLType(String url, boolean removeSpaces) {
        String target = removeSpaces ? url.replaceAll("\\s+", "") : url.trim();
        if (Patterns.PHONE.matcher(target).matches()) {
            return "PhoneNumber";
        }
        if (Patterns.WEB_URL.matcher(target).matches()) {
            return "WebURL";
        }
        return "Invalid";
    }
}
