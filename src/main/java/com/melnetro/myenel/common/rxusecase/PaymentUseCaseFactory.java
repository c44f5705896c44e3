/*
 * Assembles a ConsentsAndProfileUseCase from an AppContext plus two other use cases,
 * GetConsentsUseCase and ProfileUseCase, which ServiceUseCaseFactory and MeterUseCaseFactory
 * build. No SessionRepository is taken here.
 */
package com.melnetro.myenel.common.rxusecase;

import app.network.AppContext;

import javax.inject.Provider;

public final class PaymentUseCaseFactory implements Provider<ConsentsAndProfileUseCase> {
  private final Provider<AppContext> contextProvider;

  /**
   * Supplies GetConsentsUseCase, the second constructor argument.
   */
  private final Provider<GetConsentsUseCase> serviceProvider;

  /**
   * Despite its name, this yields a ProfileUseCase, not a repository.
   */
  private final Provider<ProfileUseCase> repositoryProvider;

  public PaymentUseCaseFactory(Provider<AppContext> contextProvider,
      Provider<GetConsentsUseCase> serviceProvider, Provider<ProfileUseCase> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ConsentsAndProfileUseCase get() {
    return newInstance(contextProvider.get(), serviceProvider.get(), repositoryProvider.get());
  }

  public static PaymentUseCaseFactory create(Provider<AppContext> contextProvider,
      Provider<GetConsentsUseCase> serviceProvider, Provider<ProfileUseCase> repositoryProvider) {
    return new PaymentUseCaseFactory(contextProvider, serviceProvider, repositoryProvider);
  }

  public static ConsentsAndProfileUseCase newInstance(AppContext context,
      GetConsentsUseCase service, ProfileUseCase repository) {
    return new ConsentsAndProfileUseCase(context, service, repository);
  }
}
