/*
 * Provider that constructs a RevokeTokenUseCase from an AppContext and a SessionRepository, both
 * resolved from their providers on each get. create wraps the providers; newInstance is the direct
 * constructor path.
 */
package com.melnetro.myenel.common.rxusecase;

import app.network.AppContext;
import app.session.SessionRepository;

import javax.inject.Provider;

public final class ConsentUseCaseFactory implements Provider<RevokeTokenUseCase> {
  private final Provider<AppContext> contextProvider;

  private final Provider<SessionRepository> repositoryProvider;

  public ConsentUseCaseFactory(Provider<AppContext> contextProvider,
      Provider<SessionRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RevokeTokenUseCase get() {
    // NotificationUseCaseFactory takes a provider of this same type as the fourth input for
    // LogoutUseCase.
    return newInstance(contextProvider.get(), repositoryProvider.get());
  }

  public static ConsentUseCaseFactory create(Provider<AppContext> contextProvider,
      Provider<SessionRepository> repositoryProvider) {
    return new ConsentUseCaseFactory(contextProvider, repositoryProvider);
  }

  public static RevokeTokenUseCase newInstance(AppContext context, SessionRepository repository) {
    return new RevokeTokenUseCase(context, repository);
  }
}
