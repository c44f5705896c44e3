package com.melnetro.myenel.common.service.requests;

import ab.b_2;

/**
 * Carries only the cnp value to be checked.
 */
@b_2
public class ValidateCnpRequest implements IRequestParameters {

    public String cnp;

}
