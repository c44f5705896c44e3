/*
 * Provider that creates a ValidateCnpUseCase from an AppContext and a SessionRepository. get
 * resolves both providers and calls newInstance; create only stores the providers in a new
 * factory.
 */
package com.melnetro.myenel.common.rxusecase;

import app.network.AppContext;
import app.session.SessionRepository;

import javax.inject.Provider;

public final class ReminderUseCaseFactory implements Provider<ValidateCnpUseCase> {
  private final Provider<AppContext> contextProvider;

  private final Provider<SessionRepository> repositoryProvider;

  public ReminderUseCaseFactory(Provider<AppContext> contextProvider,
      Provider<SessionRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ValidateCnpUseCase get() {
    // A fresh ValidateCnpUseCase is constructed on each call.
    return newInstance(contextProvider.get(), repositoryProvider.get());
  }

  public static ReminderUseCaseFactory create(Provider<AppContext> contextProvider,
      Provider<SessionRepository> repositoryProvider) {
    return new ReminderUseCaseFactory(contextProvider, repositoryProvider);
  }

  public static ValidateCnpUseCase newInstance(AppContext context, SessionRepository repository) {
    return new ValidateCnpUseCase(context, repository);
  }
}
