/*
 * Creates ProfileUseCase objects from an AppContext and a SessionRepository resolved through two
 * providers. create wraps the providers and newInstance constructs from ready values.
 */
package com.melnetro.myenel.common.rxusecase;

import app.network.AppContext;
import app.session.SessionRepository;

import javax.inject.Provider;

public final class MeterUseCaseFactory implements Provider<ProfileUseCase> {
  private final Provider<AppContext> contextProvider;

  private final Provider<SessionRepository> repositoryProvider;

  public MeterUseCaseFactory(Provider<AppContext> contextProvider,
      Provider<SessionRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ProfileUseCase get() {
    // PaymentUseCaseFactory consumes this product as the ProfileUseCase it needs.
    return newInstance(contextProvider.get(), repositoryProvider.get());
  }

  public static MeterUseCaseFactory create(Provider<AppContext> contextProvider,
      Provider<SessionRepository> repositoryProvider) {
    return new MeterUseCaseFactory(contextProvider, repositoryProvider);
  }

  public static ProfileUseCase newInstance(AppContext context, SessionRepository repository) {
    return new ProfileUseCase(context, repository);
  }
}
