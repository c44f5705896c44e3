/*
 * Works out which profile updates are pending: UPDATE_CONSENTS when the consents list is empty,
 * UPDATE_PROFILE when the account's email is missing or its phone number is. LOG_OUT is never
 * added here.
 */
package com.melnetro.myenel.common.rxusecase;

import com.melnetro.myenel.common.service.responses.ProfileAccount;

import java.util.ArrayList;
import java.util.List;

public abstract class ProfileUpdateChecker {

    public static final List<ProfileUpdateAction> getMissingActions(List consents, ProfileAccount account) {
        return collectMissingActions(consents, account);
    }

    /**
     * Both arguments must be non-null, since isEmpty and realmGet$email are called on them
     * directly.
     */
    private static final List<ProfileUpdateAction> collectMissingActions(
        List consents,
        ProfileAccount account) {
        // At most two entries result, consents first then profile.
        List<ProfileUpdateAction> actions = new ArrayList<>();

        if (consents.isEmpty()) {
            actions.add(ProfileUpdateAction.UPDATE_CONSENTS);
        }

        boolean emailIsMissing;
        CharSequence email = account.realmGet$email();
        if (email == null || email.length() == 0) {
            emailIsMissing = true;
        } else {
            emailIsMissing = false;
        }

        // The phone number is only read when an email is present
        boolean phoneIsMissing = false;
        // Example: email "x" with phone "" gives UPDATE_PROFILE; an empty email gives it without
        // reading the phone.
        if (!emailIsMissing) {
            CharSequence phone = account.realmGet$phoneNumber();
            if (phone == null || phone.length() == 0) {
                phoneIsMissing = true;
            }
        }

        if (emailIsMissing || phoneIsMissing) {
            actions.add(ProfileUpdateAction.UPDATE_PROFILE);
        }

        return actions;
    }

}
