/*
 * Carries the outcome of one check from the AccountTextUtils validators: a validity flag, a
 * message and the checked value. The message may be set even when the check is valid.
 */
package com.melnetro.myenel.common.utils;

public class ValidationResult {

    private boolean valid;
    private String errorMessage;
    private Object value;

    public String getErrorMessage() { return errorMessage; }

    public boolean isValid() {
        return valid;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setValue(Object value) { this.value = value; }
}
