package com.melnetro.myenel.common.utils;

/**
 * Untyped callback; implementers must cast item themselves.
 */
public interface ItemAcceptor {
    void accept(Object item);
}
