/*
 * Serialises objects to JSON and parses JSON back through one shared Gson. The TypeToken carries
 * the full generic type, such as a list of beans.
 */
package com.prironor.main.core.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static String GsonString(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T parseArray(String json, TypeToken<T> typeToken) {
        return GSON.fromJson(json, typeToken.getType());
    }

}
