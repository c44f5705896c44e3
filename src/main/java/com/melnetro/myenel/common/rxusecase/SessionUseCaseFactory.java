/*
 * Produces a SetProfileAccountUseCase from an AppContext and a SessionRepository fetched through
 * two providers. get forwards both to newInstance; create just wraps the providers.
 */
package com.melnetro.myenel.common.rxusecase;

import app.network.AppContext;
import app.session.SessionRepository;

import javax.inject.Provider;

public final class SessionUseCaseFactory implements Provider<SetProfileAccountUseCase> {
  private final Provider<AppContext> contextProvider;

  private final Provider<SessionRepository> repositoryProvider;

  public SessionUseCaseFactory(Provider<AppContext> contextProvider,
      Provider<SessionRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SetProfileAccountUseCase get() {
    // Each call yields a freshly constructed instance rather than a shared one.
    return newInstance(contextProvider.get(), repositoryProvider.get());
  }

  public static SessionUseCaseFactory create(Provider<AppContext> contextProvider,
      Provider<SessionRepository> repositoryProvider) {
    return new SessionUseCaseFactory(contextProvider, repositoryProvider);
  }

  public static SetProfileAccountUseCase newInstance(AppContext context,
      SessionRepository repository) {
    return new SetProfileAccountUseCase(context, repository);
  }
}
