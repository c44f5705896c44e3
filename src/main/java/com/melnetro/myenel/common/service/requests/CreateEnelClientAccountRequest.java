/*
 * Three consent booleans, all false until set, plus a channel preset to a literal;
 * CreateProspectBusinessAccountRequest extends it.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class CreateEnelClientAccountRequest implements IRequestParameters {

    public boolean acknowledge = false;
    public boolean acceptPromo = false;
    public boolean acceptElectronicInvoice = false;
    public String communicationChanel = "MOBIL";

}
