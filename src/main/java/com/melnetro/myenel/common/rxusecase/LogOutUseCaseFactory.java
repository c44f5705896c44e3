/*
 * Supplies a SetCardBindNameUseCase built from an AppContext and a SessionRepository. get pulls
 * current values from both providers and passes them to newInstance; create just stores the two
 * providers in a new factory.
 */
package com.melnetro.myenel.common.rxusecase;

import app.network.AppContext;
import app.session.SessionRepository;

import javax.inject.Provider;

public final class LogOutUseCaseFactory implements Provider<SetCardBindNameUseCase> {
  private final Provider<AppContext> contextProvider;

  private final Provider<SessionRepository> repositoryProvider;

  public LogOutUseCaseFactory(Provider<AppContext> contextProvider,
      Provider<SessionRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SetCardBindNameUseCase get() {
    // A new use case instance results from every call; nothing is cached here.
    return newInstance(contextProvider.get(), repositoryProvider.get());
  }

  public static LogOutUseCaseFactory create(Provider<AppContext> contextProvider,
      Provider<SessionRepository> repositoryProvider) {
    return new LogOutUseCaseFactory(contextProvider, repositoryProvider);
  }

  public static SetCardBindNameUseCase newInstance(AppContext context,
      SessionRepository repository) {
    return new SetCardBindNameUseCase(context, repository);
  }
}
