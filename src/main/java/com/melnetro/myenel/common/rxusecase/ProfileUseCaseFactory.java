/*
 * Produces a ChangeUsernameUseCase from an AppContext and a SessionRepository obtained through two
 * providers. create wraps the providers and newInstance builds from values already resolved, which
 * get relies on.
 */
package com.melnetro.myenel.common.rxusecase;

import app.network.AppContext;
import app.session.SessionRepository;

import javax.inject.Provider;

public final class ProfileUseCaseFactory implements Provider<ChangeUsernameUseCase> {
  private final Provider<AppContext> contextProvider;

  private final Provider<SessionRepository> repositoryProvider;

  public ProfileUseCaseFactory(Provider<AppContext> contextProvider,
      Provider<SessionRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ChangeUsernameUseCase get() {
    // No caching: each get yields a fresh use case from the current provider values.
    return newInstance(contextProvider.get(), repositoryProvider.get());
  }

  public static ProfileUseCaseFactory create(Provider<AppContext> contextProvider,
      Provider<SessionRepository> repositoryProvider) {
    return new ProfileUseCaseFactory(contextProvider, repositoryProvider);
  }

  public static ChangeUsernameUseCase newInstance(AppContext context,
      SessionRepository repository) {
    return new ChangeUsernameUseCase(context, repository);
  }
}
