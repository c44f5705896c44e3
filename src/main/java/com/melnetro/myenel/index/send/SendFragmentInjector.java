/*
 * Gives the fragment its event bus through a static setter that writes the fragment's eventBus
 * field directly.
 */
package com.melnetro.myenel.index.send;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

public abstract class SendFragmentInjector implements MembersInjector {

    public SendFragmentInjector() {

    }


    public static void injectBus(final SetIndexFragment fragment, final Bus bus) {
        fragment.eventBus = bus;
    }
}
