/*
 * Builds HasElectronicInvoiceUseCase from three providers: an AppContext, a SessionRepository and
 * an ElectronicInvoiceListUseCase, the type TariffUseCaseFactory produces. get resolves all three
 * and forwards them to newInstance, and create only wraps the providers.
 */
package com.melnetro.myenel.common.rxusecase;

import app.network.AppContext;
import app.session.SessionRepository;

import javax.inject.Provider;

public final class CompositeUseCaseFactory implements Provider<HasElectronicInvoiceUseCase> {
  private final Provider<AppContext> contextProvider;

  private final Provider<SessionRepository> repositoryProvider;

  /**
   * Despite its name, this supplies the ElectronicInvoiceListUseCase passed as the third
   * constructor argument.
   */
  private final Provider<ElectronicInvoiceListUseCase> sessionProvider;

  public CompositeUseCaseFactory(Provider<AppContext> contextProvider,
      Provider<SessionRepository> repositoryProvider,
      Provider<ElectronicInvoiceListUseCase> sessionProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public HasElectronicInvoiceUseCase get() {
    // Arguments go in the constructor's order: context, repository, then the invoice list use
    // case.
    return newInstance(contextProvider.get(), repositoryProvider.get(), sessionProvider.get());
  }

  public static CompositeUseCaseFactory create(Provider<AppContext> contextProvider,
      Provider<SessionRepository> repositoryProvider,
      Provider<ElectronicInvoiceListUseCase> sessionProvider) {
    return new CompositeUseCaseFactory(contextProvider, repositoryProvider, sessionProvider);
  }

  public static HasElectronicInvoiceUseCase newInstance(AppContext context,
      SessionRepository repository, ElectronicInvoiceListUseCase session) {
    return new HasElectronicInvoiceUseCase(context, repository, session);
  }
}
