/*
 * A one-method test on an element, used as a filter predicate.
 */
package com.melnetro.myenel.common.utils;

/** A test on one element, for CollectionUtils.filter. */
public interface Predicate2<T> {
    boolean apply(T t);
}
