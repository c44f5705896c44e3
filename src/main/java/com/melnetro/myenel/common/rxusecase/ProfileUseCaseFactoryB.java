/*
 * Builds DeleteAccountUseCase instances from an AppContext and a SessionRepository resolved via
 * providers. create wraps the two providers, while newInstance constructs directly from given
 * values.
 */
package com.melnetro.myenel.common.rxusecase;

import app.network.AppContext;
import app.session.SessionRepository;

import javax.inject.Provider;

public final class ProfileUseCaseFactoryB implements Provider<DeleteAccountUseCase> {
  private final Provider<AppContext> contextProvider;

  private final Provider<SessionRepository> repositoryProvider;

  public ProfileUseCaseFactoryB(Provider<AppContext> contextProvider,
      Provider<SessionRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DeleteAccountUseCase get() {
    // Both providers are asked again on every call, so instances are never reused.
    return newInstance(contextProvider.get(), repositoryProvider.get());
  }

  public static ProfileUseCaseFactoryB create(Provider<AppContext> contextProvider,
      Provider<SessionRepository> repositoryProvider) {
    return new ProfileUseCaseFactoryB(contextProvider, repositoryProvider);
  }

  public static DeleteAccountUseCase newInstance(AppContext context, SessionRepository repository) {
    return new DeleteAccountUseCase(context, repository);
  }
}
