/*
 * Wraps one required InfoClient element, named after the field, and returns it from getInfoClient.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class InfoClientResponse {

    @Element
    InfoClient InfoClient;

    public InfoClient getInfoClient() {
        return this.InfoClient;
    }
}
