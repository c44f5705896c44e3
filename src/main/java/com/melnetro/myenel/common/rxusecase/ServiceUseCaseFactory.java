/*
 * Builds GetConsentsUseCase from an AppContext and a SessionRepository resolved through providers.
 * PaymentUseCaseFactory takes this type as one of its inputs.
 */
package com.melnetro.myenel.common.rxusecase;

import app.network.AppContext;
import app.session.SessionRepository;

import javax.inject.Provider;

public final class ServiceUseCaseFactory implements Provider<GetConsentsUseCase> {
  private final Provider<AppContext> contextProvider;

  private final Provider<SessionRepository> repositoryProvider;

  public ServiceUseCaseFactory(Provider<AppContext> contextProvider,
      Provider<SessionRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetConsentsUseCase get() {
    // Nothing is cached; each call constructs a new use case from current provider values.
    return newInstance(contextProvider.get(), repositoryProvider.get());
  }

  public static ServiceUseCaseFactory create(Provider<AppContext> contextProvider,
      Provider<SessionRepository> repositoryProvider) {
    return new ServiceUseCaseFactory(contextProvider, repositoryProvider);
  }

  public static GetConsentsUseCase newInstance(AppContext context, SessionRepository repository) {
    return new GetConsentsUseCase(context, repository);
  }
}
