/*
 * Wraps fastjson array parsing so callers always get a list: a null result from fastjson becomes a
 * new empty ArrayList.
 */
package com.prironor.main.core.util;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class FastJsonUtils {

    /**
     * JSON 数组转为对象列表，空文本返回空列表
     */
    public static <T> List<T> parseToList(String json, Class<T> clazz) {
        List<T> list = JSON.parseArray(json, clazz);
        return list == null ? new ArrayList<>() : list;
    }
}
