/*
 * Null-tolerant collection checks: a null collection counts as empty and has size 0.
 */
package com.garrarex.app.util;

import java.util.Collection;

/**
 * 集合工具
 */
public class CollectionUtil {

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    /**
     * null 的集合大小为 0。
     */
    public static int sizeOf(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}
