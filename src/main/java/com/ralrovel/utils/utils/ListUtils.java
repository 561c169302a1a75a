package com.ralrovel.utils.utils;

import java.util.Collection;

/**
 * 集合工具类
 */
public class ListUtils {

    /**
     * null or no element
     */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * null or no element
     */
    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
