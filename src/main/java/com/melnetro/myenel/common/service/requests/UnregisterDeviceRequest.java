/*
 * Holds a device id, empty by default, and a device type preset to a literal.
 */
package com.melnetro.myenel.common.service.requests;

public class UnregisterDeviceRequest implements IRequestParameters {

    public String deviceId = "";
    public String deviceType = "and";
}
