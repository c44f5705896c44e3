/*
 * Builds the app's dependency graph and fills the fields of Android screens, dialogs, services and
 * the application instance. A builder takes the required AppModule, creates default analytics and
 * config modules, and constructs the component. The component's initialize step wires providers in
 * dependency order: cached singletons first, then use cases built anew on each call, then view
 * models built anew on each call. The view-model providers go into a class-keyed map, and each
 * request for a factory wraps them in a new ViewModelFactory. Each inject method reads from the
 * same provider fields, so targets that ask for the same singleton get the same instance.
 */
package app.di;

import account.associate.AssociateAccountFragment2;
import account.contact.ChangeAccountEmailDialog;
import account.contact.ChangeNameDialog;
import account.contact.ChangePhoneNumberDialog;
import account.contact.ContactDataFragment;
import account.personal.CreatePersonalAccountFragment;
import account2.DeleteAccountDialog;
import android.content.Context;
import androidx.lifecycle.ViewModel;
import app.account.BaseMigrateDialog;
import app.analytics2.AnalyticsTracker;
import app.authentication.AuthenticationFragment;
import app.authentication.RecoverPasswordDialog;
import app.base.EnelPointsFragment;
import app.biometrics.BiometricAuthenticator;
import app.biometrics.BiometricSettingsFragment;
import app.card.CardDeleteFragment;
import cards.MyCardsFragment;
import app.card.CardViewModelImpl;
import app.common.ui.BaseBalanceFragment;
import app.common.ui.DialogHost;
import app.common.ui.DialogHostInjector;
import app.common.ui.StringProvider;
import app.consumption.AssociateConsumptionLocationDialog;
import app.consumption.AssociatePlaceDialog;
import app.consumption.ManageConsumptionPointsFragment;
import app.contact.ContactViewModel;
import app.contact.UseCaseProvider;
import app.dialog.BaseDialogFragment;
import app.dialog.LayoutDialogFragment;
import app.extensions.ApplicationMembersInjector;
import app.fenvivik.FenviVikDialog;
import app.fenvivik.FenviVikViewModelImpl;
import app.gdpr.GdprHistoryFragment;
import app.gdpr.NewGdprFragment;
import app.inject.MigrateProfileViewModel;
import app.inject.ServiceFactory;
import app.migrate.MigrateAccountsFragment;
import app.navigation.Navigator;
import app.network.AppContext;
import app.payments.InvoicesAndPaymentsFragment;
import app.points.list.EnelPointsListFragment;
import app.session.SessionRepository;
import app.store.AppStore;
import app.username.ChangeUsernameViewModel;
import app.zalrabex.DashboardFragment;
import app.zalrabex.FragmentMembersInjector;
import app.zalrabex.MainActivityMembersInjector;
import app.zalrabex.PushNavigationPresenter;
import app.zalrabex.SessionAwareActivity;
import app.zalrabex.SplashScreenMembersInjector;
import app.zalrabex.ViewModelFactoryMembersInjector;
import com.melnetro.myenel.MyEnelApplication;
import com.melnetro.myenel.account.authentication.profile.update.ProfileUpdateFactory;
import com.melnetro.myenel.account.authentication.profile.update.ProfileUpdateViewModel;
import com.melnetro.myenel.common.rxusecase.AccountUseCaseFactory;
import com.melnetro.myenel.common.rxusecase.CampaignsUseCase;
import com.melnetro.myenel.common.rxusecase.ChangeUsernameUseCase;
import com.melnetro.myenel.common.rxusecase.CompositeUseCaseFactory;
import com.melnetro.myenel.common.rxusecase.ConsentUseCaseFactory;
import com.melnetro.myenel.common.rxusecase.DeleteAccountUseCase;
import com.melnetro.myenel.common.rxusecase.DeleteCardBindUseCase;
import com.melnetro.myenel.common.rxusecase.LogOutUseCaseFactory;
import com.melnetro.myenel.common.rxusecase.MeterUseCaseFactory;
import com.melnetro.myenel.common.rxusecase.NotificationUseCaseFactory;
import com.melnetro.myenel.common.rxusecase.PaymentUseCaseFactory;
import com.melnetro.myenel.common.rxusecase.PreferenceUseCaseFactory;
import com.melnetro.myenel.common.rxusecase.ProfileUseCaseFactory;
import com.melnetro.myenel.common.rxusecase.ProfileUseCaseFactoryB;
import com.melnetro.myenel.common.rxusecase.ReminderUseCaseFactory;
import com.melnetro.myenel.common.rxusecase.ScheduleUseCaseFactory;
import com.melnetro.myenel.common.rxusecase.ServiceUseCaseFactory;
import com.melnetro.myenel.common.rxusecase.SessionUseCaseFactory;
import com.melnetro.myenel.common.rxusecase.SetCardBindNameUseCase;
import com.melnetro.myenel.common.rxusecase.SingleSourceUseCaseFactory;
import com.melnetro.myenel.common.rxusecase.TariffUseCaseFactory;
import com.melnetro.myenel.common.rxusecase.ValidateCfeAttributesUseCase;
import com.melnetro.myenel.config.ActivityListener;
import com.melnetro.myenel.index.history.HistoryMembersInjector;
import com.melnetro.myenel.index.history.IndexHistoryFragment;
import com.melnetro.myenel.index.send.SendFragmentInjector;
import com.melnetro.myenel.index.send.SetIndexFragment;
import com.melnetro.myenel.main.MainActivity;
import com.melnetro.myenel.main.SplashScreenActivity;
import com.melnetro.myenel.notifications.EnelMessagingService;
import com.melnetro.myenel.notifications.EnelMessagingServiceInjector;
import com.melnetro.myenel.notifications.MessagingController;
import com.melnetro.myenel.notifications.PushMessageNotifier;
import com.melnetro.myenel.payments.BaseDownloadService;
import com.melnetro.myenel.payments.BaseDownloadServiceInjector;
import com.melnetro.myenel.payments.EventBusInjector;
import com.melnetro.myenel.payments.PaymentsSectionFragment;
import com.melnetro.myenel.payments.invoices.InvoicesFragment;
import com.squareup.otto.Bus;
import compare.CompareConsumptionFragment;
import consents.CollectConsentsFragment;
import consents.PdfFragment;
import consents.SetConsentsFragment;
import contact.ContactFragment;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import java.util.Map;
import javax.inject.Provider;
import otp.ValidateOtpDialog;
import app.otp.OtpDialogBase;
import payments.PaymentsFragment;
import prilelio.PrileLioFragment;
import ui.createbusiness.CreateBusinessAccountFragment;

public final class AppComponentFactory {
  /**
   * Private, so the class is reached only through the static builder().
   */
  private AppComponentFactory() {
  }

  /**
   * Creates a builder for the {@link AppComponent}.
   *
   * @return the builder.
   */
  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  /**
   * The builder for the {@link AppComponent}.
   *
   * @see AppComponent
   */
  public static final class AppComponentBuilder {
    /**
     * Required: build() throws if this is still null when it runs.
     */
    private AppModule appModule;

    /**
     * The builder has no setter for this or configModule, so build() always replaces these nulls
     * with fresh default instances.
     */
    private AnalyticsModule analyticsModule;

    private ConfigModule configModule;

    private AppComponentBuilder() {
    }

    public AppComponentBuilder appModule(AppModule appModule) {
      // A null argument fails here with a NullPointerException, not later inside build().
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppComponent build() {
      // Throws IllegalStateException when appModule() was never called, because AppModule is the
      // one module with no default.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }
      if (configModule == null) {
        this.configModule = new ConfigModule();
      }
      // Each build() call returns a separate component with its own DoubleCheck caches, so
      // singletons cached by one component are never seen by another.
      return new AppComponentImpl(appModule, analyticsModule, configModule);
    }
  }

  /**
   * Holds one Provider per binding. initialize assigns every field once, and the fields are only
   * read after that.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * The fields use the raw Provider type, so each get() result is cast where it is used. A
     * binding of the wrong type shows up only as a ClassCastException when that cast runs.
     */
    private Provider contextProvider;

    private Provider googleTrackerProvider;

    private Provider firebaseAnalyticsProvider;

    private Provider analyticsTrackerProvider;

    private Provider sessionDataSourceProvider;

    private Provider biometricPreferencesProvider;

    /**
     * Handed to every view model and to every use case except the consents-and-profile one, so it
     * has to be assigned before any of them.
     */
    private Provider sessionRepositoryProvider;

    private Provider pushMessageNotifierProvider;

    private Provider messagingControllerProvider;

    private Provider busProvider;

    private Provider stringProvider;

    private Provider dialogHostProvider;

    private Provider appStoreProvider;

    private Provider appContextProvider;

    private Provider biometricAuthenticatorProvider;

    private Provider activityListenerProvider;

    private Provider deleteCardBindUseCaseProvider;

    private Provider electronicInvoiceListUseCaseProvider;

    private Provider hasElectronicInvoiceUseCaseProvider;

    private Provider revokeTokenUseCaseProvider;

    private Provider setCardBindNameUseCaseProvider;

    private Provider profileUseCaseProvider;

    private Provider logoutUseCaseProvider;

    private Provider getConsentsUseCaseProvider;

    private Provider consentsAndProfileUseCaseProvider;

    private Provider validateCfeAttributesUseCaseProvider;

    private Provider changeUsernameUseCaseProvider;

    private Provider deleteAccountUseCaseProvider;

    private Provider validateCnpUseCaseProvider;

    private Provider validateCuiUseCaseProvider;

    private Provider setProfileAccountUseCaseProvider;

    private Provider campaignsUseCaseProvider;

    private Provider pushNavigationPresenterProvider;

    /**
     * These seven view-model providers are the values of the map built by
     * mapOfClassOfAndProviderOfViewModel.
     */
    private Provider profileUpdateViewModelProvider;

    private Provider migrateProfileViewModelProvider;

    private Provider contactViewModelProvider;

    private Provider changeUsernameViewModelProvider;

    private Provider fenviVikViewModelProvider;

    private Provider cardViewModelProvider;

    private AppComponentImpl(AppModule appModuleParam, AnalyticsModule analyticsModuleParam,
        ConfigModule configModuleParam) {

      // Only wiring happens here. DoubleCheck does not ask its wrapped provider for a value until
      // the first get(), so constructing the component creates none of the singletons yet.
      initialize(appModuleParam, analyticsModuleParam, configModuleParam);

    }

    /**
     * Order matters: each provider is created only after the providers it takes as arguments.
     */
    private void initialize(AppModule appModuleParam, AnalyticsModule analyticsModuleParam,
        ConfigModule configModuleParam) {
      // Wrapping in DoubleCheck caches the first get() result for the component's lifetime, so the
      // module bindings are singletons.
      this.contextProvider = DoubleCheck.provider(ContextProvider.create(appModuleParam));
      // googleTracker and firebaseAnalytics read contextProvider, and analyticsTracker reads both
      // of them. These three lines must therefore stay after contextProvider and in this order; if
      // one moved earlier, create() would be handed a field that is still null.
      this.googleTrackerProvider = DoubleCheck.provider(GoogleTrackerProvider.create(analyticsModuleParam, contextProvider));
      this.firebaseAnalyticsProvider = DoubleCheck.provider(FirebaseAnalyticsProvider.create(analyticsModuleParam, contextProvider));
      this.analyticsTrackerProvider = DoubleCheck.provider(AnalyticsTrackerProvider.create(analyticsModuleParam, googleTrackerProvider, firebaseAnalyticsProvider));
      this.sessionDataSourceProvider = DoubleCheck.provider(DataSourceProvider.create(appModuleParam, contextProvider));
      this.biometricPreferencesProvider = DoubleCheck.provider(SettingsProvider.create(appModuleParam, contextProvider));
      // Needs the context, the session data source and the biometric preferences, all assigned
      // just above.
      this.sessionRepositoryProvider = DoubleCheck.provider(UserRepositoryProvider.create(appModuleParam, contextProvider, sessionDataSourceProvider, biometricPreferencesProvider));
      this.pushMessageNotifierProvider = DoubleCheck.provider(NotificationHelperProvider.create(appModuleParam));
      // Takes the context, session, analytics and notifier providers, so it must come after all
      // four. The logout use case below in turn takes this controller.
      this.messagingControllerProvider = DoubleCheck.provider(NotificationServiceProvider.create(appModuleParam, contextProvider, sessionRepositoryProvider, analyticsTrackerProvider, pushMessageNotifierProvider));
      this.busProvider = DoubleCheck.provider(BusProvider.create(appModuleParam));
      // appModule.provideStringProvider runs only on the first get(); every later get() returns
      // that same cached StringProvider.
      this.stringProvider = DoubleCheck.provider((Provider<StringProvider>) appModuleParam::provideStringProvider);
      this.dialogHostProvider = DoubleCheck.provider(LocalStoreProvider.create(appModuleParam, contextProvider));
      // The value is used as an AppStore in injectMainActivity and injectSplashScreen.
      this.appStoreProvider = DoubleCheck.provider(LoggerProvider.create(appModuleParam, contextProvider));
      // Every use-case factory except the campaigns one receives this provider.
      this.appContextProvider = DoubleCheck.provider(StorageProvider.create(appModuleParam, contextProvider));
      // Built from the analytics module only; it is used as a BiometricAuthenticator.
      this.biometricAuthenticatorProvider = DoubleCheck.provider(ServiceProvider.create(analyticsModuleParam));
      // provideConfig returns a new RemoteConfigLoader on every call, so this cache is what keeps
      // it to one loader per component.
      this.activityListenerProvider = DoubleCheck.provider((Provider<ActivityListener>) configModuleParam::provideConfig);
      // Not wrapped in DoubleCheck, so each get() yields a new use case over the shared
      // connectivity check and session.
      this.deleteCardBindUseCaseProvider = AccountUseCaseFactory.create(appContextProvider, sessionRepositoryProvider);
      this.electronicInvoiceListUseCaseProvider = TariffUseCaseFactory.create(appContextProvider, sessionRepositoryProvider);
      // Takes electronicInvoiceListUseCaseProvider as an argument, so that provider must be
      // assigned first.
      this.hasElectronicInvoiceUseCaseProvider = CompositeUseCaseFactory.create(appContextProvider, sessionRepositoryProvider, electronicInvoiceListUseCaseProvider);
      this.revokeTokenUseCaseProvider = ConsentUseCaseFactory.create(appContextProvider, sessionRepositoryProvider);
      this.setCardBindNameUseCaseProvider = LogOutUseCaseFactory.create(appContextProvider, sessionRepositoryProvider);
      this.profileUseCaseProvider = MeterUseCaseFactory.create(appContextProvider, sessionRepositoryProvider);
      // Takes the messaging controller and revokeTokenUseCaseProvider, so both must already be
      // set.
      this.logoutUseCaseProvider = NotificationUseCaseFactory.create(appContextProvider, sessionRepositoryProvider, messagingControllerProvider, revokeTokenUseCaseProvider);
      this.getConsentsUseCaseProvider = ServiceUseCaseFactory.create(appContextProvider, sessionRepositoryProvider);
      // This is the one use-case factory without the session repository. It is built from
      // appContextProvider and the consents and profile providers just above.
      this.consentsAndProfileUseCaseProvider = PaymentUseCaseFactory.create(appContextProvider, getConsentsUseCaseProvider, profileUseCaseProvider);
      this.validateCfeAttributesUseCaseProvider = PreferenceUseCaseFactory.create(appContextProvider, sessionRepositoryProvider);
      this.changeUsernameUseCaseProvider = ProfileUseCaseFactory.create(appContextProvider, sessionRepositoryProvider);
      this.deleteAccountUseCaseProvider = ProfileUseCaseFactoryB.create(appContextProvider, sessionRepositoryProvider);
      this.validateCnpUseCaseProvider = ReminderUseCaseFactory.create(appContextProvider, sessionRepositoryProvider);
      this.validateCuiUseCaseProvider = ScheduleUseCaseFactory.create(appContextProvider, sessionRepositoryProvider);
      this.setProfileAccountUseCaseProvider = SessionUseCaseFactory.create(appContextProvider, sessionRepositoryProvider);
      // Takes only the session repository and no appContextProvider.
      this.campaignsUseCaseProvider = SingleSourceUseCaseFactory.create(sessionRepositoryProvider);
      // This create() is the one in app.zalrabex, not the ViewModelFactory built by
      // viewModelFactory() below.
      this.pushNavigationPresenterProvider = app.zalrabex.ViewModelFactory.create(appContextProvider, stringProvider, sessionRepositoryProvider, consentsAndProfileUseCaseProvider, logoutUseCaseProvider);
      // ProfileUpdateFactory and the ServiceFactory on the next line receive the same seven
      // providers in the same order.
      this.profileUpdateViewModelProvider = ProfileUpdateFactory.create(stringProvider, sessionRepositoryProvider, validateCuiUseCaseProvider, validateCnpUseCaseProvider, setProfileAccountUseCaseProvider, hasElectronicInvoiceUseCaseProvider, deleteAccountUseCaseProvider);
      this.migrateProfileViewModelProvider = ServiceFactory.create(stringProvider, sessionRepositoryProvider, validateCuiUseCaseProvider, validateCnpUseCaseProvider, setProfileAccountUseCaseProvider, hasElectronicInvoiceUseCaseProvider, deleteAccountUseCaseProvider);
      this.contactViewModelProvider = UseCaseProvider.create(stringProvider, sessionRepositoryProvider, deleteAccountUseCaseProvider, validateCfeAttributesUseCaseProvider);
      // Unlike the create() calls above, these lambdas capture this and read the fields when get()
      // runs, so their place in initialize does not matter. Each get() builds a new view model
      // with fresh use cases but the shared StringProvider and SessionRepository.
      this.changeUsernameViewModelProvider = () -> new ChangeUsernameViewModel((StringProvider) stringProvider.get(), (SessionRepository) sessionRepositoryProvider.get(), (DeleteAccountUseCase) deleteAccountUseCaseProvider.get(), (ValidateCfeAttributesUseCase) validateCfeAttributesUseCaseProvider.get(), (ChangeUsernameUseCase) changeUsernameUseCaseProvider.get());
      this.fenviVikViewModelProvider = () -> new FenviVikViewModelImpl((SessionRepository) sessionRepositoryProvider.get(), (StringProvider) stringProvider.get(), (CampaignsUseCase) campaignsUseCaseProvider.get());
      this.cardViewModelProvider = () -> new CardViewModelImpl((StringProvider) stringProvider.get(), (SessionRepository) sessionRepositoryProvider.get(), (DeleteCardBindUseCase) deleteCardBindUseCaseProvider.get(), (SetCardBindNameUseCase) setCardBindNameUseCaseProvider.get());
    }

    /**
     * Map from view-model class to its provider. A class missing here cannot be created by
     * ViewModelFactory.
     */
    private Map mapOfClassOfAndProviderOfViewModel() {
      // The capacity of 7 matches the seven entries. To add a view model, add its provider field,
      // assign it in initialize and put it here.
      return MapBuilder.newMapBuilder(7).put(PushNavigationPresenter.class, pushNavigationPresenterProvider)
          .put(ProfileUpdateViewModel.class, profileUpdateViewModelProvider).put(MigrateProfileViewModel.class, migrateProfileViewModelProvider)
          .put(ContactViewModel.class, contactViewModelProvider).put(ChangeUsernameViewModel.class, changeUsernameViewModelProvider)
          .put(FenviVikViewModelImpl.class, fenviVikViewModelProvider).put(CardViewModelImpl.class, cardViewModelProvider).build();
    }

    private ViewModelFactory viewModelFactory() {
      // Builds a new map and a new factory on every call. Only the provider fields inside are
      // shared, and those providers build a new view model on each get().
      return new ViewModelFactory(mapOfClassOfAndProviderOfViewModel());
    }

    /**
     * Each entry fills the target's injected members in place: the base class's first, then the
     * class's own.
     */
    private void injectSessionAwareActivityMembers(SessionAwareActivity target) {
      // SessionAwareActivity receives only the session repository. MainActivity and
      // SplashScreenActivity run this step before their own members.
      FragmentMembersInjector.setSession(target, (SessionRepository) sessionRepositoryProvider.get());
    }

    private void injectBaseBalanceFragmentMembers(BaseBalanceFragment target) {
      // Shared step for the BaseBalanceFragment subclasses below. It passes the cached session
      // repository and analytics tracker through DialogHostInjector.
      DialogHostInjector.injectFragmentHelper(target, (SessionRepository) sessionRepositoryProvider.get());
      DialogHostInjector.injectDialogHost(target, (AnalyticsTracker) analyticsTrackerProvider.get());
    }

    private void injectLayoutDialogFragmentMembers(LayoutDialogFragment target) {
      // LayoutDialogFragment and BaseDialogFragment receive the same two singletons, written
      // straight to their fields.
      target.storage = (SessionRepository) sessionRepositoryProvider.get();
      target.analytics = (AnalyticsTracker) analyticsTrackerProvider.get();
    }

    private void injectBaseDialogFragmentMembers(BaseDialogFragment target) {
      target.storage = (SessionRepository) sessionRepositoryProvider.get();
      target.analytics = (AnalyticsTracker) analyticsTrackerProvider.get();
    }

    @Override
    public void injectSendView(SetIndexFragment target) {
      injectBaseBalanceFragmentMembers(target);
      // The bus is set through the fragment's own injector, not by a direct field write.
      SendFragmentInjector.injectBus(target, (Bus) busProvider.get());
    }

    @Override
    public void injectParser(AuthenticationFragment target) {
      injectBaseBalanceFragmentMembers(target);
      // Besides the base members, the fragment receives the bus and the cached biometric
      // authenticator.
      target.eventBus = (Bus) busProvider.get();
      target.authBiometric = (BiometricAuthenticator) biometricAuthenticatorProvider.get();
    }

    @Override
    public void injectSettingsView(ManageConsumptionPointsFragment target) {
      injectBaseBalanceFragmentMembers(target);
      target.eventBus = (Bus) busProvider.get();
    }

    @Override
    public void injectHistoryView(IndexHistoryFragment target) {
      injectBaseBalanceFragmentMembers(target);
      HistoryMembersInjector.injectBus(target, (Bus) busProvider.get());
    }

    @Override
    public void injectLoader(ContactDataFragment target) {
      injectBaseBalanceFragmentMembers(target);
      target.eventBus = (Bus) busProvider.get();
    }

    @Override
    public void injectFactory(DeleteAccountDialog target) {
      // Uses the LayoutDialogFragment step, not the BaseBalanceFragment one, and then sets the
      // bus.
      injectLayoutDialogFragmentMembers(target);
      target.eventBus = (Bus) busProvider.get();
    }

    @Override
    public void injectMainActivity(MainActivity target) {
      injectSessionAwareActivityMembers(target);
      // A fresh ViewModelFactory. The singletons that follow are the same instances that
      // SplashScreenActivity, the messaging service and the application receive.
      MainActivityMembersInjector.setViewModelFactory(target, viewModelFactory());
      MainActivityMembersInjector.setAppStore(target, (AppStore) appStoreProvider.get());
      MainActivityMembersInjector.setAnalytics(target, (AnalyticsTracker) analyticsTrackerProvider.get());
      MainActivityMembersInjector.setPushManager(target, (MessagingController) messagingControllerProvider.get());
      MainActivityMembersInjector.setSessionManager(target, (BiometricAuthenticator) biometricAuthenticatorProvider.get());
      MainActivityMembersInjector.setPushMessageNotifier(target, (PushMessageNotifier) pushMessageNotifierProvider.get());
      // The singleton from dialogHostProvider is passed in as a DialogHost.
      MainActivityMembersInjector.setApiAvailability(target, (DialogHost) dialogHostProvider.get());
      MainActivityMembersInjector.setEventBus(target, (Bus) busProvider.get());
    }

    @Override
    public void injectJob(GdprHistoryFragment target) {
      injectBaseBalanceFragmentMembers(target);
      target.eventBus = (Bus) busProvider.get();
    }

    @Override
    public void injectEventHandler(PaymentsFragment target) {
      injectBaseBalanceFragmentMembers(target);
      target.eventBus = (Bus) busProvider.get();
    }

    @Override
    public void injectReceiver(CardDeleteFragment target) {
      // BaseDialogFragment members first, then the bus and a factory created only for this
      // fragment.
      injectBaseDialogFragmentMembers(target);
      target.eventBus = (Bus) busProvider.get();
      target.viewModelFactory = viewModelFactory();
    }

    @Override
    public void injectCards(MyCardsFragment target) {
      injectBaseBalanceFragmentMembers(target);
      target.eventBus = (Bus) busProvider.get();
    }

    @Override
    public void injectSync(CompareConsumptionFragment target) {
      injectBaseBalanceFragmentMembers(target);
      target.eventBus = (Bus) busProvider.get();
    }

    @Override
    public void injectPolicy(AssociateAccountFragment2 target) {
      injectBaseBalanceFragmentMembers(target);
      target.eventBus = (Bus) busProvider.get();
    }

    @Override
    public void injectInteractor(AssociateConsumptionLocationDialog target) {
      injectLayoutDialogFragmentMembers(target);
      target.eventBus = (Bus) busProvider.get();
    }

    @Override
    public void injectService(MigrateAccountsFragment target) {
      injectBaseBalanceFragmentMembers(target);
      target.eventBus = (Bus) busProvider.get();
    }

    @Override
    public void injectFragment(ContactFragment target) {
      // ContactFragment gets only the base members: no bus and no factory.
      injectBaseBalanceFragmentMembers(target);
    }

    @Override
    public void injectMessagingService(EnelMessagingService target) {
      // The service receives only the messaging controller, the same cached instance that
      // MainActivity and the application get.
      EnelMessagingServiceInjector.injectService(target, (MessagingController) messagingControllerProvider.get());
    }

    @Override
    public void injectSplashScreen(SplashScreenActivity target) {
      injectSessionAwareActivityMembers(target);
      SplashScreenMembersInjector.setNotificationHelper(target, (PushMessageNotifier) pushMessageNotifierProvider.get());
      SplashScreenMembersInjector.setPushManager(target, (MessagingController) messagingControllerProvider.get());
      SplashScreenMembersInjector.setTracker(target, (AppStore) appStoreProvider.get());
      // The cached RemoteConfigLoader from ConfigModule, passed in as an ActivityListener.
      SplashScreenMembersInjector.setConfigManager(target, (ActivityListener) activityListenerProvider.get());
    }

    @Override
    public void injectNavigator(Navigator target) {
    }

    @Override
    public void injectInvoicesView(InvoicesFragment target) {
      injectBaseBalanceFragmentMembers(target);
      target.eventBus = (Bus) busProvider.get();
    }

    @Override
    public void injectPresenter(CreateBusinessAccountFragment target) {
      injectBaseBalanceFragmentMembers(target);
      target.eventBus = (Bus) busProvider.get();
    }

    @Override
    public void injectStore(EnelPointsFragment target) {
      injectBaseBalanceFragmentMembers(target);
      target.eventBus = (Bus) busProvider.get();
    }

    @Override
    public void injectProvider(SetConsentsFragment target) {
      injectBaseBalanceFragmentMembers(target);
      target.eventBus = (Bus) busProvider.get();
    }

    @Override
    public void injectMonitor(EnelPointsListFragment target) {
      injectBaseBalanceFragmentMembers(target);
      target.eventBus = (Bus) busProvider.get();
    }

    @Override
    public void injectApplication(MyEnelApplication target) {
      // The application receives only the messaging controller and the analytics tracker. It runs
      // no base-class step.
      ApplicationMembersInjector.setNotificationManager(target, (MessagingController) messagingControllerProvider.get());
      ApplicationMembersInjector.setSettings(target, (AnalyticsTracker) analyticsTrackerProvider.get());
    }

    @Override
    public void injectReader(ChangePhoneNumberDialog target) {
      injectLayoutDialogFragmentMembers(target);
      target.eventBus = (Bus) busProvider.get();
    }

    @Override
    public void injectEmailDialog(ChangeAccountEmailDialog target) {
      injectLayoutDialogFragmentMembers(target);
      target.eventBus = (Bus) busProvider.get();
    }

    @Override
    public void injectChangeNameDialog(ChangeNameDialog dialog) {
      injectLayoutDialogFragmentMembers(dialog);
      dialog.eventBus = (Bus) busProvider.get();
    }

    @Override
    public void injectDialog(AssociatePlaceDialog target) {
      injectLayoutDialogFragmentMembers(target);
      target.eventBus = (Bus) busProvider.get();
    }

    @Override
    public void injectAdapter(BaseMigrateDialog target) {
      injectBaseDialogFragmentMembers(target);
      target.eventBus = (Bus) busProvider.get();
      // Like injectReceiver, this builds a separate factory, so two dialogs never share a factory
      // object, but their view models come from the same provider fields.
      target.viewModelFactory = viewModelFactory();
    }

    @Override
    public void injectTracker(DashboardFragment target) {
      injectBaseBalanceFragmentMembers(target);
      // Besides the base members, the fragment gets only a fresh view-model factory, set through
      // its own injector; it receives no bus.
      ViewModelFactoryMembersInjector.setViewModelFactory(target, viewModelFactory());
    }

    @Override
    public void injectHolder(CreatePersonalAccountFragment target) {
      injectBaseBalanceFragmentMembers(target);
      target.eventBus = (Bus) busProvider.get();
    }

    @Override
    public void injectPaymentsHandler(PaymentsSectionFragment target) {
      injectBaseBalanceFragmentMembers(target);
      // The bus goes through EventBusInjector rather than a direct field write.
      EventBusInjector.injectBus(target, (Bus) busProvider.get());
    }

    @Override
    public void injectObserver(PdfFragment target) {
      injectBaseBalanceFragmentMembers(target);
      target.eventBus = (Bus) busProvider.get();
    }

    @Override
    public void injectHelper(ValidateOtpDialog target) {
      injectLayoutDialogFragmentMembers(target);
      target.eventBus = (Bus) busProvider.get();
    }

    @Override
    public void injectController(LayoutDialogFragment target) {
      // Entries such as this one, injectCache and injectBinder fill only the two shared fields,
      // for targets of the base type itself.
      injectLayoutDialogFragmentMembers(target);
    }

    @Override
    public void injectRepositoryClient(CollectConsentsFragment target) {
      injectBaseBalanceFragmentMembers(target);
      target.eventBus = (Bus) busProvider.get();
    }

    @Override
    public void injectCache(BaseBalanceFragment target) {
      injectBaseBalanceFragmentMembers(target);
    }

    @Override
    public void injectSyncWorker(BiometricSettingsFragment target) {
      injectBaseBalanceFragmentMembers(target);
      // Gets the same cached authenticator as AuthenticationFragment.
      target.authBiometric = (BiometricAuthenticator) biometricAuthenticatorProvider.get();
    }

    @Override
    public void injectValidator(RecoverPasswordDialog target) {
      injectLayoutDialogFragmentMembers(target);
      target.eventBus = (Bus) busProvider.get();
    }

    @Override
    public void injectOtpDialog(OtpDialogBase target) {
      // OtpDialogBase runs no base-class step; it receives only the bus and a fresh factory.
      target.eventBus = (Bus) busProvider.get();
      target.viewModelFactory = viewModelFactory();
    }

    @Override
    public void injectPaymentsView(BaseDownloadService target) {
      // The download service receives only the session repository, through its own injector.
      BaseDownloadServiceInjector.injectDependencies(target, (SessionRepository) sessionRepositoryProvider.get());
    }

    @Override
    public void injectCoordinator(NewGdprFragment target) {
      injectBaseBalanceFragmentMembers(target);
      target.eventBus = (Bus) busProvider.get();
    }

    @Override
    public void injectWidget(InvoicesAndPaymentsFragment target) {
      injectBaseBalanceFragmentMembers(target);
      target.eventBus = (Bus) busProvider.get();
    }

    @Override
    public void injectRenderer(PrileLioFragment target) {
      injectBaseBalanceFragmentMembers(target);
      target.eventBus = (Bus) busProvider.get();
    }

    @Override
    public void injectLogger(FenviVikDialog target) {
      // FenviVikDialog receives only a factory. Its FenviVikViewModelImpl comes from
      // fenviVikViewModelProvider through the map.
      target.viewModelFactory = viewModelFactory();
    }

    @Override
    public void injectBinder(BaseDialogFragment target) {
      injectBaseDialogFragmentMembers(target);
    }
  }
}
