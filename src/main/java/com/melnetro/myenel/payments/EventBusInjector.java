/*
 * Dagger member-injection helper that sets a PaymentsSectionFragment's eventBus to the given Otto
 * Bus.
 */
package com.melnetro.myenel.payments;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

public abstract class EventBusInjector implements MembersInjector<PaymentsSectionFragment> {
  public static void injectBus(PaymentsSectionFragment fragment, Bus bus) {
    fragment.eventBus = bus;
  }
}
