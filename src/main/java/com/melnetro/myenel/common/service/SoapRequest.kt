/*
 * Builds a SOAP 1.1 envelope for one ApiOperation, posts it over HttpURLConnection and returns the
 * response text. send sets up TLS and tracing headers and assembles the envelope. The envelope
 * holds a header with the application id (plus the stored access token for operations needing
 * login) and a body with the serialized parameters inside an ns1:<methodName>Request element. Only
 * HTTP 200 returns normally: 401 raises UtilsException, which ServiceCalls uses to refresh the
 * token, and other codes raise FaultException with the body for ResponseParser to parse.
 */
package com.melnetro.myenel.common.service

import com.melnetro.myenel.common.service.requests.EmptyRequest
import com.melnetro.myenel.common.service.requests.IRequestParameters
import com.melnetro.myenel.common.utils.AppConstants
import com.melnetro.myenel.common.utils.TlsSocketFactory
import com.melnetro.myenel.common.utils.UtilsException
import com.melnetro.myenel.config.ResponseCodes
import extensions.empty
import formatting.XmlFormatter
import app.logging.Logger
import app.session.SessionRepository
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.SecureRandom
import java.util.Locale
import java.util.UUID
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import org.simpleframework.xml.core.Persister

internal class SoapRequest(private val storage: SessionRepository, private val method: ApiOperation, private val parameters: IRequestParameters) {

    @Throws(MissingTokenException::class)
    private fun buildAuthHeader(): String? {
        // A null token, a null access_token or an empty string all throw MissingTokenException, so
        // a login-only call fails while the envelope is built.
        val userToken = storage.userToken?.access_token
        return if (userToken?.isNotEmpty() == true) {
            "<SOAP-ENV:Header><ns1:applicationUuid>" + ResponseCodes.title +
                    "</ns1:applicationUuid><ns1:userAuthentication>" + userToken +
                    "</ns1:userAuthentication></SOAP-ENV:Header>"
        } else {
            throw MissingTokenException()
        }
    }

    private fun buildEmptyHeader(): String? {
        return "<SOAP-ENV:Header><ns1:applicationUuid>" + ResponseCodes.title +
                "</ns1:applicationUuid></SOAP-ENV:Header>"
    }

    @Throws(MissingTokenException::class)
    private fun buildHeader(): String? {
        // Both conditions must hold; with AppConstants.enabled false every operation is sent with
        // only the application id.
        return if (method.isRequiresLogin && AppConstants.enabled) {
            buildAuthHeader()
        } else buildEmptyHeader()
    }

    @Throws(Exception::class)
    private fun buildRequestElement(): String {
        // E.g. methodName "GetToken" gives <ns1:GetTokenRequest>…</ns1:GetTokenRequest>.
        val requestName = "ns1:" + method.methodName + "Request"
        return "<" + requestName + ">" + serializeRequest() + "</" + requestName + ">"
    }

    @Throws(Exception::class)
    private fun serializeRequest(): String? {
        // An EmptyRequest produces a request element with no content.
        if (parameters is EmptyRequest) {
            return String.empty()
        }
        val serializer = Persister()
        val builder = XmlBuffer()
        serializer.write(parameters, builder)
        // The serializer's root is expected to be the method name with a lowercased first letter,
        // e.g. <getTokenRequest>; only those exact tags, without attributes, are removed, leaving
        // the child elements.
        val paramsStartElement = "<" + lowerFirst(method.methodName) + "Request>"
        val paramsEndElement = "</" + lowerFirst(method.methodName) + "Request>"
        // Drop the outer request element written by the serializer
        val innerXml: String = builder.toString().replace(paramsEndElement, "")
            .replace(paramsStartElement, String.empty())
        // Trim leading and trailing characters up to ' '
        var start = 0
        var end = innerXml.length - 1
        var startTrimming = true
        // Same effect as trim(): characters at or below space are skipped from the front, then
        // from the back, e.g. "\n  <a/>\n" becomes "<a/>"; empty or all-blank input gives an empty
        // string.
        while (start <= end) {
            val c = if (startTrimming) innerXml[start] else innerXml[end]
            if (startTrimming) {
                if (c.code <= ' '.code) start++ else startTrimming = false
            } else if (c.code <= ' '.code) --end else break
        }
        return innerXml.subSequence(start, end + 1).toString()
    }

    @Throws(Exception::class)
    private fun buildBody(): String {
        return "<SOAP-ENV:Body>" + buildRequestElement() + "</SOAP-ENV:Body>"
    }

    @Throws(Exception::class)
    private fun buildEnvelope(): String {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
                "<SOAP-ENV:Envelope" +
                " xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\"" +
                " xmlns:ns1=\"urn:cros:document:types:portal\">" +
                buildHeader() +
                buildBody() +
                "</SOAP-ENV:Envelope>"
    }

    /**
     * OutputStream that appends each written byte as one char, so Persister output can be
     * collected as a String.
     */
    class XmlBuffer : OutputStream() {

        private val buffer = StringBuilder()

        override fun toString(): String {
            return buffer.toString()
        }

        override fun write(b: Int) {
            buffer.append(b.toChar())
        }
    }

    private fun logRawResponse(responseXml: String, responseCode: Int) {
        Logger.log("Response: HTTP Status-Code: %s\n%s", responseCode, responseXml)
        Logger.log("End Request: %s", method.methodName)
    }

    private fun logPrettyResponse(responseXml: String, responseCode: Int) {
        Logger.log("Response: HTTP Status-Code: %s\n%s", responseCode, XmlFormatter().format(responseXml))
        Logger.log("End Request: %s", method.methodName)
    }

    private fun logErrorResponse(responseXml: String, responseCode: Int) {
        val faultXml = if (responseXml.isEmpty()) "XML empty." else XmlFormatter().format(responseXml)
        Logger.log("Response: HTTP Status-Code: %s\n%s", responseCode, faultXml)
        Logger.log("End Request: %s", method.methodName)
    }

    @Throws(Exception::class)
    fun send(): String {
        reset()
        // openConnection does not connect yet; the connection is made when the output stream is
        // requested below.
        val endpoint = URL(AppConstants.serviceUrl)
        // TLSv1.2 context with the default key and trust managers (the null arguments); its socket
        // factory is wrapped by TlsSocketFactory for https endpoints.
        val context = SSLContext.getInstance("TLSv1.2")
        context.init(null, null, SecureRandom())
        val urlConnection = endpoint.openConnection() as HttpURLConnection
        // The TLS settings apply to an https endpoint only.
        if (urlConnection is HttpsURLConnection) {
            urlConnection.sslSocketFactory = TlsSocketFactory(context.socketFactory)
            urlConnection.hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()
        }
        urlConnection.setRequestProperty("Content-Type", "text/xml; charset=utf-8")
        urlConnection.setRequestProperty("SOAPAction", "\"" + method.methodName + "\"")
        // Connect and read timeouts of 90000 ms, i.e. 90 seconds each.
        urlConnection.connectTimeout = 90000
        urlConnection.readTimeout = 90000
        urlConnection.useCaches = true
        urlConnection.doInput = true
        // Setting doOutput and then calling getOutputStream makes the request a POST.
        urlConnection.doOutput = true
        urlConnection.setRequestProperty("TID", UUID.randomUUID().toString())
        urlConnection.setRequestProperty("SID", AppConstants.instanceId)
        urlConnection.setRequestProperty("TOUCHPOINT", AppConstants.appName)
        urlConnection.setRequestProperty("SOURCE_CHANNEL", AppConstants.appRomKey)
        urlConnection.setRequestProperty("CLIENT_IP", AppConstants.hostAddress)
        // The ENEL_ID header is sent only when the stored token has a non-empty enelid.
        if (storage.userToken != null) {
            val enelid: String? = storage.userToken!!.enelid
            if (enelid?.isNotEmpty() == true) {
                urlConnection.setRequestProperty("ENEL_ID", enelid)
            }
        }
        // Built after the connection setup, so a MissingTokenException from the header aborts
        // before any bytes are sent.
        val payload = buildEnvelope()
        Logger.log("Start Request: %s: %s", AppConstants.serviceUrl, method.methodName)
        Logger.log("Content: \n%s", XmlFormatter().format(payload))

        val outputStream = DataOutputStream(urlConnection.outputStream)
        outputStream.writeBytes(payload)
        outputStream.flush()
        outputStream.close()

        var responseXml: String
        // getInputStream throws for error statuses; only GetToken then reads the error stream,
        // other operations continue with an empty body, and the status code below decides the
        // outcome.
        responseXml = try {
            responseBody(urlConnection)
        } catch (e: Exception) {
            if (method === ApiOperation.GetToken) {
                try {
                    errorBody(urlConnection)
                } catch (e2: Exception) {
                    String.empty()
                }
            } else {
                String.empty()
            }
        }
        // Only 200 returns normally; any other 2xx status also falls into the else branch and
        // throws.
        when (val responseCode = urlConnection.responseCode) {
            HttpURLConnection.HTTP_OK -> {
                logPrettyResponse(responseXml, responseCode)
            }
            HttpURLConnection.HTTP_UNAUTHORIZED -> {
                logRawResponse(responseXml, responseCode)
                // UtilsException marks a 401 for ServiceCalls and TokenRefreshHandler, which
                // refresh the token and re-send.
                throw UtilsException()
            }
            else -> {
                logErrorResponse(responseXml, responseCode)
                // The response body becomes the exception message, which ResponseParser.execute
                // searches for a soap:Fault.
                throw FaultException(responseCode, responseXml)
            }
        }
        return responseXml
    }

    private fun lowerFirst(txt: String): String {
        // txt must be non-empty, since substring(0, 1) throws otherwise; "GetToken" becomes
        // "getToken".
        return txt.substring(0, 1).lowercase(Locale.getDefault()) + txt.substring(1)
    }

    companion object {

        @Throws(Exception::class)
        private fun errorBody(urlConnection: HttpURLConnection): String {
            val builder = StringBuilder()
            val reader = BufferedReader(InputStreamReader(urlConnection.errorStream))
            while (true) {
                val line = reader.readLine() ?: break
                builder.append(line)
            }
            return builder.toString()
        }

        @Throws(Exception::class)
        private fun responseBody(urlConnection: HttpURLConnection): String {
            val builder = StringBuilder()
            val reader = BufferedReader(InputStreamReader(urlConnection.inputStream))
            while (true) {
                val line = reader.readLine() ?: break
                builder.append(line)
            }
            return builder.toString()
        }

        // Intentionally empty.
        private fun reset() {}
    }
}
