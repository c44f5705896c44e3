/*
 * Retrofit interface with two GET calls, both mapped to Promotion, differing only in the page they
 * request.
 */
package com.melnetro.myenel.common.service;

import com.melnetro.myenel.common.service.responses.Promotion;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Use this class for getting promotion.
 *
 */
public interface PromotionsService {

    @GET("concurs.htm")
    Call<Promotion> getPromotion();

    @GET("concurs_test.htm")
    Call<Promotion> getPromotionTest();

}
