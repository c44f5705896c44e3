/*
 * Contract for push messaging: token registration, connect and disconnect, a message listener, and
 * parsing a Bundle into a message that can then be shown.
 */
package com.melnetro.myenel.notifications;

import android.os.Bundle;

import io.reactivex.rxjava3.core.Completable;

public interface MessagingController {

    void registerToken(final String newToken);

    void unregisterToken();

    void setListener(MessageCallback listener);

    Completable connect();

    void disconnect();

    EnelPushMessage parsePushMessage(Bundle data);

    void showPushNotification(EnelPushMessage message);
}
