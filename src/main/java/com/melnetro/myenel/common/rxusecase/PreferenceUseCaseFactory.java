/*
 * Provider producing a ValidateCfeAttributesUseCase from an AppContext and a SessionRepository,
 * both fetched from providers. get delegates to newInstance, and create wraps the two providers in
 * a new factory.
 */
package com.melnetro.myenel.common.rxusecase;

import app.network.AppContext;
import app.session.SessionRepository;

import javax.inject.Provider;

public final class PreferenceUseCaseFactory implements Provider<ValidateCfeAttributesUseCase> {
  private final Provider<AppContext> contextProvider;

  private final Provider<SessionRepository> repositoryProvider;

  public PreferenceUseCaseFactory(Provider<AppContext> contextProvider,
      Provider<SessionRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ValidateCfeAttributesUseCase get() {
    // Each call resolves both providers and returns a newly constructed use case.
    return newInstance(contextProvider.get(), repositoryProvider.get());
  }

  public static PreferenceUseCaseFactory create(Provider<AppContext> contextProvider,
      Provider<SessionRepository> repositoryProvider) {
    return new PreferenceUseCaseFactory(contextProvider, repositoryProvider);
  }

  public static ValidateCfeAttributesUseCase newInstance(AppContext context,
      SessionRepository repository) {
    return new ValidateCfeAttributesUseCase(context, repository);
  }
}
