/*
 * Runs one SOAP call through SoapRequest and reports the outcome as a ServiceResult rather than by
 * throwing. execute sends the request, then either reads a Fault from the response or deserializes
 * the soap:Body content into a new instance of outputClass with the Simple XML Persister.
 * Exceptions raised while sending or parsing are logged and turned into a failed result, with the
 * exception attached to the fault so ServiceCalls can inspect its cause.
 */
package com.melnetro.myenel.common.service

import com.melnetro.myenel.common.service.requests.IRequestParameters
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.utils.AppConstants
import extensions.empty
import extensions.lineSeparator
import app.logging.Logger
import app.session.SessionRepository
import java.io.ByteArrayInputStream
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern
import org.simpleframework.xml.core.Persister
import org.simpleframework.xml.transform.RegistryMatcher

class ResponseParser(
    private val storage: SessionRepository,
    val method: ApiOperation,
    private val parameters: IRequestParameters,
    private val outputClass: Class<*>
) {

    @Throws(Exception::class)
    private fun parseFault(responseXml: String): Fault {
        // Captures everything between the soap:Body tags; with no match the result is an empty
        // Fault wrapping a plain Exception.
        val pattern: Pattern = Pattern.compile(".*<soap:Body>(.*)</soap:Body>.*", Pattern.DOTALL)
        val m = pattern.matcher(responseXml)
        if (m.matches()) {
            val body = m.group(1) ?: return Fault(Exception())
            // Every occurrence of the text "soap" and every platform line separator is removed
            // before the text is read into a new Fault.
            val input = body.replace("soap", String.empty())
                .replace(String.lineSeparator(), String.empty())
            val registry: RegistryMatcher = RegistryMatcher()
            val serializer = Persister(registry)
            return serializer.read(Fault(), ByteArrayInputStream(input.toByteArray()))
        }
        return Fault(Exception())
    }

    @Throws(Exception::class)
    private fun parseBody(responseXml: String): Any? {
        // A Void output class, or a supertype of it such as Object, means there is nothing to
        // read, so success carries null.
        if (outputClass.isAssignableFrom(Void::class.java)) {
            return null
        }
        // DOTALL lets the body span lines.
        val pattern: Pattern = Pattern.compile(".*<soap:Body>(.*)</soap:Body>.*", Pattern.DOTALL)
        val m = pattern.matcher(responseXml)
        if (m.matches()) {
            val body = m.group(1) ?: return null
            val dateFormat: DateFormat =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale("ro", AppConstants.countryCode))
            dateFormat.timeZone = TimeZone.getTimeZone("GMT+03:00")
            val registry: RegistryMatcher = RegistryMatcher()
            // Every Date field of outputClass is converted by DateTransform using this pattern,
            // which expects a numeric zone offset.
            registry.bind(Date::class.java, DateTransform(dateFormat))
            val serializer = Persister(registry)
            // newInstance needs a public no-argument constructor; any failure here is thrown and
            // becomes a fault in execute.
            return serializer.read(outputClass.newInstance(), ByteArrayInputStream(body.toByteArray()))
        }
        return null
    }

    fun execute(): ServiceResult {
        val result = ServiceResult()
        try {
            val responseXml = SoapRequest(storage, method, parameters).send()
            // The fault check is a plain text search, so a 200 response containing a soap:Fault
            // element still counts as a failure.
            if (responseXml.contains("<soap:Fault>")) {
                result.setFailure(parseFault(responseXml))
            } else {
                result.setSuccess(parseBody(responseXml))
            }
        } catch (e: Exception) {
            Logger.logException(e)
            // FaultException carries the error response body as its message, so a fault sent with
            // a non-200 status is parsed from there; if that parse throws, or the message has no
            // fault, the exception itself is wrapped.
            val fault =
                if (e.message?.contains("<soap:Fault>") == true) try {
                    parseFault(e.message ?: "")
                } catch (parseError: Exception) {
                    Fault(e)
                } else Fault(
                    e
                )
            // The exception is attached even to a parsed fault, because ServiceException uses the
            // fault's exception as its cause, e.g. the UtilsException from a 401.
            fault.setException(e)
            result.setFailure(fault)
        }

        return result
    }
}
