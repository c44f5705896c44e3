/*
 * Stand-in for the Adobe Marketing Mobile SDK's InvalidInitException (see MobileCore and README).
 */
package com.adobe.marketing.mobile;

public class InvalidInitException extends Exception {
}
