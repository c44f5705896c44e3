/*
 * Implements Provider by building a new DeleteCardBindUseCase from an AppContext and a
 * SessionRepository taken from two providers. create wraps the providers, and newInstance builds
 * directly from values already in hand.
 */
package com.melnetro.myenel.common.rxusecase;

import app.network.AppContext;
import app.session.SessionRepository;

import javax.inject.Provider;

public final class AccountUseCaseFactory implements Provider<DeleteCardBindUseCase> {
  private final Provider<AppContext> contextProvider;

  private final Provider<SessionRepository> repositoryProvider;

  public AccountUseCaseFactory(Provider<AppContext> contextProvider,
      Provider<SessionRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DeleteCardBindUseCase get() {
    // Both providers are queried again on every call, so each get returns a fresh use case.
    return newInstance(contextProvider.get(), repositoryProvider.get());
  }

  public static AccountUseCaseFactory create(Provider<AppContext> contextProvider,
      Provider<SessionRepository> repositoryProvider) {
    return new AccountUseCaseFactory(contextProvider, repositoryProvider);
  }

  public static DeleteCardBindUseCase newInstance(AppContext context, SessionRepository repository) {
    return new DeleteCardBindUseCase(context, repository);
  }
}
