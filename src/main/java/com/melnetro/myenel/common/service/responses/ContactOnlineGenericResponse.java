/*
 * Empty response type that maps only the root element and no fields.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Root;

@Root
public class ContactOnlineGenericResponse {

}
