/*
 * Builds LogoutUseCase from four inputs: an AppContext, a SessionRepository, a MessagingController
 * and a RevokeTokenUseCase, the type ConsentUseCaseFactory produces. get resolves each provider
 * once per call and passes the values to newInstance in that order; create only wraps the four
 * providers.
 */
package com.melnetro.myenel.common.rxusecase;

import app.network.AppContext;
import app.session.SessionRepository;
import com.melnetro.myenel.notifications.MessagingController;

import javax.inject.Provider;

public final class NotificationUseCaseFactory implements Provider<LogoutUseCase> {
  private final Provider<AppContext> contextProvider;

  private final Provider<SessionRepository> repositoryProvider;

  private final Provider<MessagingController> notificationsProvider;

  /**
   * Supplies the RevokeTokenUseCase given to LogoutUseCase as its last argument.
   */
  private final Provider<RevokeTokenUseCase> dependencyProvider;

  public NotificationUseCaseFactory(Provider<AppContext> contextProvider,
      Provider<SessionRepository> repositoryProvider,
      Provider<MessagingController> notificationsProvider,
      Provider<RevokeTokenUseCase> dependencyProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.notificationsProvider = notificationsProvider;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public LogoutUseCase get() {
    // The order context, repository, controller, revoke use case must match the LogoutUseCase
    // constructor, since newInstance forwards positionally.
    return newInstance(contextProvider.get(), repositoryProvider.get(), notificationsProvider.get(), dependencyProvider.get());
  }

  public static NotificationUseCaseFactory create(Provider<AppContext> contextProvider,
      Provider<SessionRepository> repositoryProvider,
      Provider<MessagingController> notificationsProvider,
      Provider<RevokeTokenUseCase> dependencyProvider) {
    return new NotificationUseCaseFactory(contextProvider, repositoryProvider, notificationsProvider, dependencyProvider);
  }

  public static LogoutUseCase newInstance(AppContext context, SessionRepository repository,
      MessagingController notifications, RevokeTokenUseCase dependency) {
    return new LogoutUseCase(context, repository, notifications, dependency);
  }
}
