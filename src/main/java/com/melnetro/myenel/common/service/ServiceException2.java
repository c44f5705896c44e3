/*
 * Unchecked exception with no fields, message or constructors of its own.
 */
package com.melnetro.myenel.common.service;

public final class ServiceException2 extends RuntimeException {
}
