/*
 * Re-serializes XML through an identity Transformer with indenting turned on. Any exception, such
 * as a parse failure, returns the input untouched.
 */
package formatting

import java.io.StringReader
import java.io.StringWriter
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerFactory
import javax.xml.transform.stream.StreamResult
import javax.xml.transform.stream.StreamSource

/**
 * Indents XML for the request and response logs; text that is not well-formed XML is returned
 * unchanged.
 */
class XmlFormatter {

    fun format(xml: String): String {
        return try {
            val transformer = TransformerFactory.newInstance().newTransformer()
            transformer.setOutputProperty(OutputKeys.INDENT, "yes")
            // Sets an indent width of two spaces, which the standard INDENT key alone does not
            // set.
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2")
            val out = StringWriter()
            transformer.transform(StreamSource(StringReader(xml)), StreamResult(out))
            out.toString()
        } catch (e: Exception) {
            xml
        }
    }
}
