/*
 * Dagger member-injection helper: assigns the given MessagingController to the service's
 * pushNotificationManager field.
 */
package com.melnetro.myenel.notifications;

import dagger.MembersInjector;

public abstract class EnelMessagingServiceInjector implements MembersInjector<EnelMessagingService> {
  public static void injectService(EnelMessagingService service, MessagingController messagingController) {
    service.pushNotificationManager = messagingController;
  }
}
