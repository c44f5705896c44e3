/*
 * Builds CampaignsUseCase from a SessionRepository alone; unlike most factories here, no
 * AppContext is involved.
 */
package com.melnetro.myenel.common.rxusecase;

import app.session.SessionRepository;

import javax.inject.Provider;

public final class SingleSourceUseCaseFactory implements Provider<CampaignsUseCase> {
  private final Provider<SessionRepository> repositoryProvider;

  public SingleSourceUseCaseFactory(Provider<SessionRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CampaignsUseCase get() {
    // The repository provider is queried each time, giving a new use case per call.
    return newInstance(repositoryProvider.get());
  }

  public static SingleSourceUseCaseFactory create(Provider<SessionRepository> repositoryProvider) {
    return new SingleSourceUseCaseFactory(repositoryProvider);
  }

  public static CampaignsUseCase newInstance(SessionRepository repository) {
    return new CampaignsUseCase(repository);
  }
}
