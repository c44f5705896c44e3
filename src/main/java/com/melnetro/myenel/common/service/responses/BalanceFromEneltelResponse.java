package com.melnetro.myenel.common.service.responses;

import ab.Element;
import ab.Root;

@Root
public class BalanceFromEneltelResponse {

    @Element
    public double balance;

}
