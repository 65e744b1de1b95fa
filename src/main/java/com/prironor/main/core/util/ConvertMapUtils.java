package com.prironor.main.core.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class ConvertMapUtils {

    /**
     * Field name -> value text of every non-null instance field, superclass fields included, for
     * Retrofit's @FieldMap (which rejects null values). Callers take the result as
     * Map&lt;String,String&gt; or Map&lt;String,Object&gt;.
     */
    @SuppressWarnings("unchecked")
    public static <V> Map<String, V> objectToMap(Object bean) throws IllegalAccessException {
        Map<String, V> map = new HashMap<>();
        if (bean == null) {
            return map;
        }
        for (Class<?> clazz = bean.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(bean);
                if (value != null && !map.containsKey(field.getName())) {
                    map.put(field.getName(), (V) String.valueOf(value));
                }
            }
        }
        return map;
    }

}
