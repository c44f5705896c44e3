package com.melnetro.myenel.common.service.requests;

import xml.XmlDefault;

/**
 * Used for calls that send no parameters.
 */
@XmlDefault
public class EmptyRequest implements IRequestParameters {

}
