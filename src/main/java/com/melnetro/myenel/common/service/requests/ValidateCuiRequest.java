package com.melnetro.myenel.common.service.requests;

import ab.b_2;

/**
 * Carries only the cui value to be checked.
 */
@b_2
public class ValidateCuiRequest implements IRequestParameters {

    public String cui;

}
