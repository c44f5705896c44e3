/*
 * Abstract class with no members, so it cannot be instantiated directly.
 */
package com.melnetro.myenel.notifications;

public abstract class NotificationFlags {
}
