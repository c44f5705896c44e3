package com.melnetro.myenel.common.service.requests;

/**
 * A request parameters object needs to implement this interface
 */
public interface IRequestParameters {

}
