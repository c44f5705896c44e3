/*
 * Single-field request: an eneltel held as a long, 0 until assigned.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class BalanceFromEneltelRequest implements IRequestParameters {
    public long eneltel;
}
