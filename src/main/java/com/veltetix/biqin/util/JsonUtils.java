/*
 * Wraps one shared Gson, created when the class loads, for converting objects to and from JSON.
 * escapeForwardSlash separately rewrites each "/" in a string as "\/".
 */
package com.veltetix.biqin.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtils {
    private static Gson gson = null;

    static {
        if (gson == null) {
            gson = new Gson();
        }
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }


    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * The explicit Type lets generic objects such as lists keep their element type when
     * serialized.
     */
    public static String toJson(Object object, Type typeOfSrc) {
        return gson.toJson(object, typeOfSrc);
    }

    /**
     * Example: "a/b/c" becomes "a\/b\/c"; all other characters are copied unchanged.
     */
    public static String escapeForwardSlash(String value) {
        // escape forward slash
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            if (ch == '/') {
                sb.append("\\/");
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }
}
