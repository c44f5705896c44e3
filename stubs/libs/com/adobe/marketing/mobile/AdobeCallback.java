/*
 * Stand-in for the Adobe Marketing Mobile SDK's AdobeCallback (see MobileCore and README).
 */
package com.adobe.marketing.mobile;

public interface AdobeCallback<T> {
    void call(T value);
}
