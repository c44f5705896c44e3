package com.melnetro.myenel.common.rxusecase;

import enums.ActionMap;
import enums.ActionMapFactory;

/**
 * Follow-up steps a profile may need; ProfileUpdateChecker returns some of these.
 */
public enum ProfileUpdateAction {

    UPDATE_CONSENTS,
    UPDATE_PROFILE,
    LOG_OUT;

    private static final ActionMap lookup = ActionMapFactory.create(values());
}
