/*
 * Fieldless IRequestParameters implementation, so serializing it yields no child elements.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class EmptyRequest implements IRequestParameters {

}
