/*
 * Builds ProfileUpdateViewModel instances from seven injected providers, in the factory shape used
 * by dependency-injection frameworks. The constructor and create only store the providers. Each
 * get call draws one value from every provider and hands them to newInstance, which calls the view
 * model's constructor directly. Each provider sits in the same position as the view model
 * constructor parameter it feeds, across the constructor, create, get and newInstance.
 */
package com.melnetro.myenel.account.authentication.profile.update;

import app.common.ui.StringProvider;

import com.melnetro.myenel.common.rxusecase.DeleteAccountUseCase;
import com.melnetro.myenel.common.rxusecase.SetProfileAccountUseCase;
import com.melnetro.myenel.common.rxusecase.ValidateCnpUseCase;
import com.melnetro.myenel.common.rxusecase.ValidateCuiUseCase;
import com.melnetro.myenel.common.rxusecase.HasElectronicInvoiceUseCase;

import app.session.SessionRepository;

import javax.inject.Provider;

public final class ProfileUpdateFactory implements Provider<ProfileUpdateViewModel> {
  /**
   * The seven provider fields are final and set once in the constructor; get reads every one of
   * them on each call.
   */
  private final Provider<StringProvider> profileProvider;

  private final Provider<SessionRepository> profileValidatorProvider;

  private final Provider<ValidateCuiUseCase> getProfileUseCaseProvider;

  private final Provider<ValidateCnpUseCase> updateProfileUseCaseProvider;

  private final Provider<SetProfileAccountUseCase> updatePasswordUseCaseProvider;

  private final Provider<HasElectronicInvoiceUseCase> uploadAvatarUseCaseProvider;

  private final Provider<DeleteAccountUseCase> updateUsernameUseCaseProvider;

  public ProfileUpdateFactory(Provider<StringProvider> profileProvider,
      Provider<SessionRepository> profileValidatorProvider,
      Provider<ValidateCuiUseCase> getProfileUseCaseProvider,
      Provider<ValidateCnpUseCase> updateProfileUseCaseProvider,
      Provider<SetProfileAccountUseCase> updatePasswordUseCaseProvider,
      Provider<HasElectronicInvoiceUseCase> uploadAvatarUseCaseProvider,
      Provider<DeleteAccountUseCase> updateUsernameUseCaseProvider) {
    this.profileProvider = profileProvider;
    this.profileValidatorProvider = profileValidatorProvider;
    this.getProfileUseCaseProvider = getProfileUseCaseProvider;
    this.updateProfileUseCaseProvider = updateProfileUseCaseProvider;
    this.updatePasswordUseCaseProvider = updatePasswordUseCaseProvider;
    this.uploadAvatarUseCaseProvider = uploadAvatarUseCaseProvider;
    this.updateUsernameUseCaseProvider = updateUsernameUseCaseProvider;
  }

  /**
   * A new view model is built on every call and nothing is cached here, so any sharing of
   * dependencies depends only on what the providers return. Each provider's get runs once, in
   * declaration order.
   */
  @Override
  public ProfileUpdateViewModel get() {
    return newInstance(
        profileProvider.get(), 
        profileValidatorProvider.get(), 
        getProfileUseCaseProvider.get(), 
        updateProfileUseCaseProvider.get(), 
        updatePasswordUseCaseProvider.get(), 
        uploadAvatarUseCaseProvider.get(), 
        updateUsernameUseCaseProvider.get());
  }

  /**
   * Only wraps the seven providers; no provider is called until get runs, so the factory can exist
   * before any dependency is built.
   */
  public static ProfileUpdateFactory create(Provider<StringProvider> profileProvider,
      Provider<SessionRepository> profileValidatorProvider,
      Provider<ValidateCuiUseCase> getProfileUseCaseProvider,
      Provider<ValidateCnpUseCase> updateProfileUseCaseProvider,
      Provider<SetProfileAccountUseCase> updatePasswordUseCaseProvider,
      Provider<HasElectronicInvoiceUseCase> uploadAvatarUseCaseProvider,
      Provider<DeleteAccountUseCase> updateUsernameUseCaseProvider) {
    return new ProfileUpdateFactory(profileProvider, profileValidatorProvider, getProfileUseCaseProvider, updateProfileUseCaseProvider, updatePasswordUseCaseProvider, uploadAvatarUseCaseProvider, updateUsernameUseCaseProvider);
  }

  /**
   * Builds the view model straight from ready values, bypassing the providers, for callers that
   * already hold every dependency.
   */
  public static ProfileUpdateViewModel newInstance(StringProvider profileProvider,
      SessionRepository profileValidatorProvider, ValidateCuiUseCase getProfileUseCaseProvider,
      ValidateCnpUseCase updateProfileUseCaseProvider,
      SetProfileAccountUseCase updatePasswordUseCaseProvider,
      HasElectronicInvoiceUseCase uploadAvatarUseCaseProvider,
      DeleteAccountUseCase updateUsernameUseCaseProvider) {
    return new ProfileUpdateViewModel(profileProvider, profileValidatorProvider, getProfileUseCaseProvider, updateProfileUseCaseProvider, updatePasswordUseCaseProvider, uploadAvatarUseCaseProvider, updateUsernameUseCaseProvider);
  }
}
