/*
 * Static helpers that filter, pick from or measure lists without changing their input.
 */
package com.melnetro.myenel.common.utils;

import androidx.core.util.Predicate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CollectionUtils {

    /**
     * A null list gives a new empty list, never null.
     */
    public static <T> List<T> filter(List<T> list, Predicate2<T> predicate) {
        final List<T> result = new ArrayList<>();
        if (list != null) {
            for(T element: list) {
                if (predicate.apply(element)) {
                    result.add(element);
                }
            }
        }
        return result;
    }

    /**
     * Returns null for a null or empty list, so a null result can also mean a null first element.
     */
    public static <T> T first(List<T> list) {
        if (list == null || list.isEmpty()) return null;
        return list.get(0);
    }

    /**
     * Unlike filter, a null list throws here. No match gives null.
     */
    public static <T> T find(List<T> list, Predicate<T> predicate) {
        for (T el: list) {
            if (predicate.test(el)) {
                return el;
            }
        }
        return null;
    }

    public static <T> T last(List<T> list) {
        if (list == null || list.isEmpty()) return null;
        return list.get(list.size() - 1);
    }

    public static int sizeOf(Collection collection) {
        // A null collection counts as zero.
        return collection == null ? 0 : collection.size();
    }
}
