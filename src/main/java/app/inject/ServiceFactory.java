/*
 * Builds a MigrateProfileViewModel from seven injected providers. Each call to get resolves every
 * provider and passes the values in the view model's constructor order to newInstance. The static
 * create method wraps the same seven providers in a new factory, and newInstance can also be
 * called directly with values already resolved.
 */
package app.inject;

import app.common.ui.StringProvider;

import com.melnetro.myenel.common.rxusecase.DeleteAccountUseCase;
import com.melnetro.myenel.common.rxusecase.SetProfileAccountUseCase;
import com.melnetro.myenel.common.rxusecase.ValidateCnpUseCase;
import com.melnetro.myenel.common.rxusecase.ValidateCuiUseCase;
import com.melnetro.myenel.common.rxusecase.HasElectronicInvoiceUseCase;

import app.session.SessionRepository;

import javax.inject.Provider;

public final class ServiceFactory implements Provider<MigrateProfileViewModel> {
  /**
   * Each field's generic argument, not its name, tells what it supplies. For example,
   * helperProvider yields the StringProvider and fragmentProvider the DeleteAccountUseCase.
   */
  private final Provider<StringProvider> helperProvider;
  private final Provider<SessionRepository> detectorProvider;
  private final Provider<ValidateCuiUseCase> tabsProvider;
  private final Provider<ValidateCnpUseCase> filterProvider;
  private final Provider<SetProfileAccountUseCase> adapterProvider;
  private final Provider<HasElectronicInvoiceUseCase> dialogProvider;
  private final Provider<DeleteAccountUseCase> fragmentProvider;

  public ServiceFactory(
      Provider<StringProvider> helperProvider,
      Provider<SessionRepository> detectorProvider,
      Provider<ValidateCuiUseCase> tabsProvider,
      Provider<ValidateCnpUseCase> filterProvider,
      Provider<SetProfileAccountUseCase> adapterProvider,
      Provider<HasElectronicInvoiceUseCase> dialogProvider,
      Provider<DeleteAccountUseCase> fragmentProvider) {
    this.helperProvider = helperProvider;
    this.detectorProvider = detectorProvider;
    this.tabsProvider = tabsProvider;
    this.filterProvider = filterProvider;
    this.adapterProvider = adapterProvider;
    this.dialogProvider = dialogProvider;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public MigrateProfileViewModel get() {
    // Every call asks each provider anew. Whether two view models share a dependency therefore
    // depends on how that provider is scoped, not on this class.
    return newInstance(helperProvider.get(), detectorProvider.get(), tabsProvider.get(), filterProvider.get(), adapterProvider.get(), dialogProvider.get(), fragmentProvider.get());
  }

  public static ServiceFactory create(
      Provider<StringProvider> helperProvider,
      Provider<SessionRepository> detectorProvider,
      Provider<ValidateCuiUseCase> tabsProvider,
      Provider<ValidateCnpUseCase> filterProvider,
      Provider<SetProfileAccountUseCase> adapterProvider,
      Provider<HasElectronicInvoiceUseCase> dialogProvider,
      Provider<DeleteAccountUseCase> fragmentProvider) {
    // Static counterpart of the constructor, taking the providers in the same order.
    return new ServiceFactory(helperProvider, detectorProvider, tabsProvider, filterProvider, adapterProvider, dialogProvider, fragmentProvider);
  }

  /**
   * The addProfileAccountUseCase parameter is a SetProfileAccountUseCase. Arguments must arrive in
   * this order because several positions are distinct use-case types.
   */
  public static MigrateProfileViewModel newInstance(
      StringProvider stringProvider, SessionRepository sessionRepository, ValidateCuiUseCase validateCuiUseCase, ValidateCnpUseCase validateCnpUseCase, SetProfileAccountUseCase addProfileAccountUseCase, HasElectronicInvoiceUseCase hasElectronicInvoiceUseCase, DeleteAccountUseCase deleteAccountUseCase) {
    return new MigrateProfileViewModel(stringProvider, sessionRepository, validateCuiUseCase, validateCnpUseCase, addProfileAccountUseCase, hasElectronicInvoiceUseCase, deleteAccountUseCase);
  }
}
