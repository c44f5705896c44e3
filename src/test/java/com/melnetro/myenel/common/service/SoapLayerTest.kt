/*
 * Checks the SOAP layer end to end against a JDK HttpServer on loopback. Each test sets the canned
 * answer and runs ResponseParser for ValidateCnp. It then inspects the request body and SOAPAction
 * header the handler captured, along with the ServiceResult produced. The handler keeps only the
 * last request, so each test makes a single call.
 */
package com.melnetro.myenel.common.service

import app.session.BiometricPreferences
import app.session.RealmSessionDataSource
import app.session.SessionRepositoryImpl
import com.melnetro.myenel.common.service.requests.ValidateCnpRequest
import com.melnetro.myenel.common.service.responses.ValidateCnpResponse
import com.melnetro.myenel.common.utils.AppConstants
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The SOAP layer as the app calls it: the envelope SoapRequest sends and what ResponseParser makes of the answer. */
@RunWith(RobolectricTestRunner::class)
class SoapLayerTest {
    private lateinit var server: HttpServer
    private var answer = ""
    private var received = ""
    private var soapAction: String? = null

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, and the URL below is built from the port
        // actually bound.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/me/rfc") { exchange ->
            received = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            soapAction = exchange.requestHeaders.getFirst("SOAPAction")
            val bytes = answer.toByteArray()
            // A length of -1 tells HttpServer there is no body, which is used when answer is
            // empty; otherwise the exact byte count is sent.
            exchange.sendResponseHeaders(200, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        AppConstants.serviceUrl = "http://127.0.0.1:${server.address.port}/me/rfc"
    }

    @After
    fun stopServer() = server.stop(0)

    private fun validateCnp(cnp: String): ServiceResult {
        val context = RuntimeEnvironment.getApplication()
        val storage = SessionRepositoryImpl(context, RealmSessionDataSource(context), BiometricPreferences(context))
        val request = ValidateCnpRequest().apply { this.cnp = cnp }
        // execute() returns the ServiceResult directly, so the tests read success, data or fault
        // without waiting on anything.
        return ResponseParser(storage, ApiOperation.ValidateCnp, request, ValidateCnpResponse::class.java).execute()
    }

    private fun envelope(body: String) =
        "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>$body</soap:Body></soap:Envelope>"

    @Test
    fun sendsTheEnvelopeAndReadsTheResponse() {
        answer = envelope("<ValidateCnpResponse><message>valid</message></ValidateCnpResponse>")
        val result = validateCnp("1800101221144")

        // The header value carries its own quotes, as SOAP 1.1 sends SOAPAction.
        assertEquals("\"ValidateCnp\"", soapAction)
        // The request uses the SOAP-ENV and ns1 prefixes while the answer uses soap, and parsing
        // still succeeds; received is passed as the failure message so a mismatch shows the whole
        // body.
        assertTrue(received, received.contains("<SOAP-ENV:Body><ns1:ValidateCnpRequest><cnp>1800101221144</cnp></ns1:ValidateCnpRequest></SOAP-ENV:Body>"))
        assertTrue(result.isSuccess)
        assertEquals("valid", (result.data as ValidateCnpResponse).message)
    }

    @Test
    fun aFaultInTheBodyFails() {
        // A fault comes in a 200 body: for operations other than GetToken the body of an error status is not read.
        answer = envelope("<soap:Fault><faultcode>soap:Server</faultcode><faultstring>Server</faultstring>" +
                "<detail><errorcode>12</errorcode><detail>Invalid CNP ORA-20012 EA</detail></detail></soap:Fault>")
        val fault = validateCnp("1").fault
        // The message is the inner detail text up to the ORA- code, with the trailing space kept,
        // not the faultstring.
        assertEquals("Invalid CNP ", fault.message)
    }
}
