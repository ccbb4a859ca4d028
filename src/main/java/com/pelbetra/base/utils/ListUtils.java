/*
 * Null-tolerant emptiness check and last-element access for lists.
 */
package com.pelbetra.base.utils;

import java.util.List;

public final class ListUtils {
    private ListUtils() {
    }

    public static boolean notEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }

    public static <T> T last(List<T> list) {
        // The list must not be empty: size 0 gives index -1 and get throws.
        return list.get(list.size() - 1);
    }
}
