/*
 * Static setter that hands the history fragment its event bus by writing its eventBus field.
 */
package com.melnetro.myenel.index.history;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

public abstract class HistoryMembersInjector implements MembersInjector {

    public static void injectBus(final IndexHistoryFragment fragment, final Bus bus) {
        fragment.eventBus = bus;
    }
}
