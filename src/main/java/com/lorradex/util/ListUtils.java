/*
 * Null-tolerant emptiness checks for lists: a null list counts as empty, so isNotEmpty returns
 * false for it.
 */
package com.lorradex.util;

import com.lorradex.meta.Metadata2;

import java.util.List;

@Metadata2({0, 1, 316, 61})
public final class ListUtils {
    public static boolean isNotEmpty(List<?> list) {
        return !isEmpty(list);
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }
}
