/*
 * Mutable outcome of one service call, filled by setSuccess or setFailure; it starts as a failure
 * with no data and no fault.
 */
package com.melnetro.myenel.common.service;

import com.melnetro.myenel.common.service.responses.Fault;

public class ServiceResult {

    private Object data;
    private boolean success = false;
    private Fault fault;

    public void setFailure(Fault fault) {
        this.fault = fault;
        this.data = null;
        this.success = false;
    }

    public void setSuccess(Object data) {
        this.data = data;
        this.success = true;
    }

    public Fault getFault() {
        // Never returns null: it returns a new Fault() when none is stored.
        return fault != null ? fault : new Fault();
    }

    public Object getData() {
        return data;
    }
    public boolean isSuccess() {
        return success;
    }
}
