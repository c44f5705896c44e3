/*
 * Stand-in for the Adobe Marketing Mobile SDK's LoggingMode (see MobileCore and README).
 */
package com.adobe.marketing.mobile;

public enum LoggingMode {
    ERROR, WARNING, DEBUG, VERBOSE
}
