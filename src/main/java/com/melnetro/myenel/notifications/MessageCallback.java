/*
 * Callback that receives one incoming message as a String.
 */
package com.melnetro.myenel.notifications;

public interface MessageCallback {
    void onMessage(String message);
}
