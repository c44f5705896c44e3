package com.melnetro.myenel.common.service.responses;

import ab.Root;

/**
 * No elements; it stands for a response with no body fields.
 */
@Root
public class ContactOnlineGenericResponse {

}
