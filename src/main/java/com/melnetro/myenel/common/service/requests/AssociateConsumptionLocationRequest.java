/*
 * Plain field holder; @Default maps every field, including the three imputernicit strings, to a
 * Simple XML element, and eneltel stays 0 until set.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class AssociateConsumptionLocationRequest implements IRequestParameters {
    public String cod_client;
    public long eneltel;
    public String imputernicit;
    public String functie_imputernicit;
    public String telefon_imputernicit;
}
