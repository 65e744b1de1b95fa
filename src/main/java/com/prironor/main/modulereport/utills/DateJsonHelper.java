/*
 * Parses JSON object text into a map from field name to text. It follows the same value rules as
 * the report list, except that JSON null maps to a Java null.
 */
package com.prironor.main.modulereport.utills;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

/**
 * 报表行JSON转换
 */
public class DateJsonHelper {

    /**
     * JSON对象 -> 字段名:值文本；null值为 null
     */
    public static Map<String, String> reflect(String json) {
        // A HashMap, so the field order of the JSON is not kept.
        Map<String, String> map = new HashMap<>();
        // getAsJsonObject throws if the text is not an object, for example an array.
        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            JsonElement value = entry.getValue();
            map.put(entry.getKey(), value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return map;
    }
}
