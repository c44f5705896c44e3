/*
 * Error reply read from XML, which can also be built directly around a message or an Exception.
 * errorcode and detail are read from inside a nested detail element. getMessage picks the text to
 * show, and toString prints every field, including the exception.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root
public class Fault {

    @Element
    String faultcode = "";

    @Element
    String faultstring = "";

    @Element
    @Path("detail")
    int errorcode = 0;

    @Element(required = false)
    @Path("detail")
    String detail = "";
    /**
     * Not mapped to XML. It is set only through the Exception constructor or setException.
     */
    private Exception exception;

    /**
     * Prefers detail with every match of ORA-, digits and a space before EA removed, so ORA-20001
     * EAWrong code becomes Wrong code. Otherwise it returns faultstring, or null when both are
     * null or empty.
     */
    public String getMessage() {
        if (detail != null && detail.length() > 0) {
            return detail.replaceAll("ORA-[0-9]* EA", "");
        } else if (faultstring != null && faultstring.length() > 0) {
            return faultstring;
        } else {
            return null;
        }
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("Fault{");
        sb.append("faultcode='").append(faultcode).append('\'');
        sb.append(", faultstring='").append(faultstring).append('\'');
        sb.append(", errorcode=").append(errorcode);
        sb.append(", detail='").append(detail).append('\'');
        sb.append(", exception=").append(exception);
        sb.append('}');
        return sb.toString();
    }

    public Fault() {
    }

    /**
     * Stores the text in faultstring. Since detail stays empty, getMessage returns this text.
     */
    public Fault(String detail) {
        this.faultstring = detail;
    }

    public Fault(Exception exception) {
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public void setFaultstring(String faultstring) {
        this.faultstring = faultstring;
    }
}
