/*
 * Retrofit interface with one GET call whose raw response body callers read themselves.
 */
package com.melnetro.myenel.common.service;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

public interface EnelPointsService {

    @GET("puncteHartaEnel.htm")
    Call<ResponseBody> getPoints();

}
