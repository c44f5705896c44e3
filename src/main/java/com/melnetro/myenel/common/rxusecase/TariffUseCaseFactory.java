/*
 * Creates ElectronicInvoiceListUseCase from an AppContext and a SessionRepository obtained through
 * providers. CompositeUseCaseFactory consumes this type as the third input of
 * HasElectronicInvoiceUseCase.
 */
package com.melnetro.myenel.common.rxusecase;

import app.network.AppContext;
import app.session.SessionRepository;

import javax.inject.Provider;

public final class TariffUseCaseFactory implements Provider<ElectronicInvoiceListUseCase> {
  private final Provider<AppContext> contextProvider;

  private final Provider<SessionRepository> repositoryProvider;

  public TariffUseCaseFactory(Provider<AppContext> contextProvider,
      Provider<SessionRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ElectronicInvoiceListUseCase get() {
    // Resolves both providers on every call and returns a new instance.
    return newInstance(contextProvider.get(), repositoryProvider.get());
  }

  public static TariffUseCaseFactory create(Provider<AppContext> contextProvider,
      Provider<SessionRepository> repositoryProvider) {
    return new TariffUseCaseFactory(contextProvider, repositoryProvider);
  }

  public static ElectronicInvoiceListUseCase newInstance(AppContext context,
      SessionRepository repository) {
    return new ElectronicInvoiceListUseCase(context, repository);
  }
}
