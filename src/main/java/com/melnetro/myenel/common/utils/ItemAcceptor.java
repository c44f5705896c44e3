package com.melnetro.myenel.common.utils;

/**
 * Typed callback; implementers receive the item as T.
 */
public interface ItemAcceptor<T> {
    void accept(T item);
}
