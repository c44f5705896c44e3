/*
 * Supplies ValidateCuiUseCase objects built from an AppContext and a SessionRepository taken from
 * two providers. create wraps the providers; newInstance builds from ready values.
 */
package com.melnetro.myenel.common.rxusecase;

import app.network.AppContext;
import app.session.SessionRepository;

import javax.inject.Provider;

public final class ScheduleUseCaseFactory implements Provider<ValidateCuiUseCase> {
  private final Provider<AppContext> contextProvider;

  private final Provider<SessionRepository> repositoryProvider;

  public ScheduleUseCaseFactory(Provider<AppContext> contextProvider,
      Provider<SessionRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ValidateCuiUseCase get() {
    // Each get resolves both providers anew and constructs a new use case.
    return newInstance(contextProvider.get(), repositoryProvider.get());
  }

  public static ScheduleUseCaseFactory create(Provider<AppContext> contextProvider,
      Provider<SessionRepository> repositoryProvider) {
    return new ScheduleUseCaseFactory(contextProvider, repositoryProvider);
  }

  public static ValidateCuiUseCase newInstance(AppContext context, SessionRepository repository) {
    return new ValidateCuiUseCase(context, repository);
  }
}
