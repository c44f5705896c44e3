/*
 * Three actions a profile check can report; lookup holds Kotlin enum entries built from values().
 */
package com.melnetro.myenel.common.rxusecase;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ProfileUpdateAction {

    UPDATE_CONSENTS,
    UPDATE_PROFILE,
    LOG_OUT;

    private static final EnumEntries lookup = EnumEntriesKt.enumEntries(values());
}
