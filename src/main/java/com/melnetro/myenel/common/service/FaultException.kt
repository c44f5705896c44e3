/*
 * Thrown by SoapRequest.send for any status other than 200 or 401, carrying the status code and
 * the response body as message.
 */
package com.melnetro.myenel.common.service

class FaultException(val statusCode: Int, override val message: String) : Exception(message)
