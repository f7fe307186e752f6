/*
 * Converts strings to and from Base64 text with Android's Base64 and DEFAULT flags, reading the
 * input string as UTF-8 when encoding.
 */
package com.zenberia.apps.config;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class SecurityUtils {
    /**
     * With Base64.DEFAULT the output wraps at 76 characters and ends with a newline.
     */
    public static String encode(String data) {
        try {
            byte[] b = data.getBytes("UTF-8");
            return Base64.encodeToString(b, Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Returned only if UTF-8 is unsupported; normally encode("hi") gives "aGk=" followed by a
        // newline.
        return "";
    }

    public static String decode(String base64) {
        try {
            // base64 must be non-null, and an IllegalArgumentException from Base64.decode on
            // malformed input is not caught here.
            byte[] data = Base64.decode(base64.getBytes("UTF-8"),
                    Base64.DEFAULT);
            String text = "";
            if (data == null) {
                return text;
            }
            try {
                text = new String(data);
            } catch (Exception e) {

            }
            return text;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }
}
