/*
 * Holds request parameters: an empty device id and a device type defaulting to "and".
 */
package com.melnetro.myenel.common.service.requests

class RegisterDeviceRequest : IRequestParameters {
    var deviceId = ""
    var deviceType = "and"
}
