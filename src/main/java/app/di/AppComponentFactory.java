package app.di;

import account.AccountDetailsFragment;
import account.AccountDetailsFragment_MembersInjector;
import account.AccountFragment;
import account.AccountFragment_MembersInjector;
import account.AccountListFragment;
import account.AccountListFragment_MembersInjector;
import app.analytics2.AnalyticsTracker;
import application.ApplicationInjector;
import account.associate.AssociateAccountFragment;
import associate.AssociateAccountFragment_MembersInjector;
import associate.AssociateAccountResultFragment;
import associate.AssociateAccountResultFragment_MembersInjector;
import app.gdpr.BaseFragment;
import base.BaseFragment_MembersInjector;
import base.UiHelper;
import billing.InvoicesFragmentInjector;
import bills.BillDetailsFragment;
import bills.BillDetailsFragment_MembersInjector;
import com.melnetro.myenel.MyEnelApplication;
import com.melnetro.myenel.account.authentication.profile.update.ProfileUpdateFactory;
import com.melnetro.myenel.account.authentication.profile.update.ProfileUpdateViewModel;
import com.melnetro.myenel.common.rxusecase.LoadCampaignsUseCase_Factory;
import com.melnetro.myenel.common.rxusecase.LoadConsentsUseCase_Factory;
import com.melnetro.myenel.common.rxusecase.LoadContactDataUseCase_Factory;
import com.melnetro.myenel.common.rxusecase.LoadDashboardUseCase_Factory;
import com.melnetro.myenel.common.rxusecase.LoadInvoicesUseCase_Factory;
import com.melnetro.myenel.common.rxusecase.LoadNotificationSettingsUseCase_Factory;
import com.melnetro.myenel.common.rxusecase.LoadProfileUseCase_Factory;
import com.melnetro.myenel.common.rxusecase.LoadSuppliesUseCase_Factory;
import com.melnetro.myenel.common.rxusecase.LoadUserSettingsUseCase_Factory;
import com.melnetro.myenel.common.rxusecase.LoadUserUseCase_Factory;
import com.melnetro.myenel.common.rxusecase.RegisterPushTokenUseCase_Factory;
import com.melnetro.myenel.common.rxusecase.RequestOtpUseCase_Factory;
import com.melnetro.myenel.common.rxusecase.UpdateConsentsUseCase_Factory;
import com.melnetro.myenel.common.rxusecase.UpdateContactDataUseCase_Factory;
import com.melnetro.myenel.common.rxusecase.UpdateProfileUseCase_Factory;
import com.melnetro.myenel.common.rxusecase.ValidateOtpUseCase_Factory;
import com.melnetro.myenel.config.ActivityListener;
import com.melnetro.myenel.index.history.HistoryMembersInjector;
import com.melnetro.myenel.index.history.IndexHistoryFragment;
import com.melnetro.myenel.index.send.SendFragmentInjector;
import com.melnetro.myenel.index.send.SetIndexFragment;
import com.melnetro.myenel.main.MainActivity;
import com.melnetro.myenel.main.SplashScreenActivity;
import com.melnetro.myenel.notifications.EnelMessagingService;
import com.melnetro.myenel.notifications.EnelMessagingService_MembersInjector;
import com.melnetro.myenel.notifications.NotificationHelper;
import com.melnetro.myenel.notifications.NotificationService;
import com.melnetro.myenel.payments.BaseDownloadService;
import com.melnetro.myenel.payments.BaseDownloadServiceInjector;
import com.melnetro.myenel.payments.EventBusInjector;
import com.melnetro.myenel.payments.PaymentsSectionFragment;
import com.melnetro.myenel.payments.invoices.InvoicesFragment;
import com.squareup.otto.Bus;
import consent.ConsentViewModel;
import consent.ConsentViewModelProvider;
import compare.CompareConsumptionFragment;
import consumption.CompareConsumptionFragmentInjector;
import account.contact.ChangeAccountEmailDialog;
import contact.ChangeAccountEmailDialogInjector;
import contact.ChangeNameDialog;
import contact.ChangeNameDialogInjector;
import account.contact.ChangePhoneNumberDialog;
import contact.ChangePhoneNumberDialogInjector;
import account.contact.ContactDataFragment;
import contact.ContactDataFragmentInjector;
import contract.ContractFragment;
import contract.ContractFragmentInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import app.dialog.BaseDialogFragment;
import dialog.BaseDialogFragment_MembersInjector;
import app.dialog.LayoutDialogFragment;
import dialog.LayoutDialogFragment_MembersInjector;
import feedback.FeedbackDialog;
import feedback.FeedbackDialog_MembersInjector;
import home.BaseActivity_MembersInjector;
import home.HomeFragment;
import home.HomeFragment_MembersInjector;
import home.HomeViewModel;
import home.HomeViewModel_Factory;
import home.MainActivity_MembersInjector;
import home.SplashScreenActivity_MembersInjector;
import info.InfoFragment;
import location.AddLocationDialog;
import location.AddLocationDialog_MembersInjector;
import app.consumption.AssociateConsumptionLocationDialog;
import location.AssociateConsumptionLocationDialog_MembersInjector;
import location.LocationsFragment;
import location.LocationsFragment_MembersInjector;
import login.LoginDialog;
import login.LoginDialog_MembersInjector;
import meters.MeterDetailsFragment;
import meters.MeterDetailsFragment_MembersInjector;
import meters.MetersFragment;
import meters.MetersFragment_MembersInjector;
import news.NewsFragment;
import news.NewsFragment_MembersInjector;
import onboarding.OnboardingDialog;
import onboarding.OnboardingDialog_MembersInjector;
import onboarding.OnboardingFragment;
import onboarding.OnboardingFragment_MembersInjector;
import otp.OtpDialog;
import otp.OtpDialog_MembersInjector;
import otp.OtpViewModel;
import otp.OtpViewModel_Factory;
import outages.OutagesFragment;
import outages.OutagesFragment_MembersInjector;
import overview.OverviewFragment;
import overview.OverviewFragment_MembersInjector;
import preferences.PreferencesViewModel;
import preferences.PreferencesViewModel_Factory;
import profile.ProfileViewModel;
import profile.ProfileViewModel_Factory;
import rating.RatingDialog;
import rating.RatingDialog_MembersInjector;
import reading.ReadingFragment;
import reading.ReadingFragment_MembersInjector;
import receipts.ReceiptsFragment;
import receipts.ReceiptsFragment_MembersInjector;
import requests.RequestsFragment;
import requests.RequestsFragment_MembersInjector;
import app.fenvivik.FenviVikDialog;
import fenvivik.FenviVikDialog_MembersInjector;
import app.fenvivik.FenviVikViewModel;
import fenvivik.FenviVikViewModel_Factory;
import app.session.SessionRepository;
import settings.SettingsFragment;
import settings.SettingsFragment_MembersInjector;
import signup.SignUpDialog;
import signup.SignUpDialog_MembersInjector;
import store.AppStore;
import tariffs.TariffsFragment;
import tariffs.TariffsFragment_MembersInjector;
import tracking.ScreenTracker;
import tracking.TrackingSettingsFragment;
import tracking.TrackingSettingsFragment_MembersInjector;

import java.util.Map;

import javax.inject.Provider;

/**
 * Dagger-style component factory holding the builder and the component that wires app singletons,
 * per-screen member injection and view-model providers. Only the builder creates a component, and
 * the private constructor blocks instances of this holder.
 */
public final class AppComponentFactory {
  private AppComponentFactory() {
  }

  /**
   * Creates a builder for the {@link AppComponent}.
   *
   * @return the builder.
   */
  public static AppComponentBuilder builder() {
    // Each call returns a fresh builder with no modules set, so callers must supply an AppModule
    // before build().
    return new AppComponentBuilder();
  }

  /**
   * The builder for the {@link AppComponent}.
   *
   * @see AppComponent
   */
  public static final class AppComponentBuilder {
    /**
     * Required: build() rejects a null appModule. Only the appModule(...) setter can fill it.
     */
    private AppModule appModule;

    /**
     * Optional. When left null, build() creates a default AnalyticsModule. No setter exists, so
     * the default is always used.
     */
    private AnalyticsModule analyticsModule;

    /**
     * Optional. When left null, build() creates a default ConfigModule. No setter exists, so the
     * default is always used.
     */
    private ConfigModule configModule;

    private AppComponentBuilder() {
    }

    /**
     * Rejects null right away through checkNotNull, so a bad module fails at the call site instead
     * of later in build(). Calling it again replaces the earlier module.
     */
    public AppComponentBuilder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Builds one component. Each call makes a new component with its own singleton caches, so two
     * builds do not share session, bus or tracker instances.
     */
    public AppComponent build() {
      // Throws IllegalStateException if appModule was never set. The other modules have defaults
      // and AppModule does not.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }
      if (configModule == null) {
        this.configModule = new ConfigModule();
      }
      // Module order must match the constructor's parameter order: app, analytics, config.
      return new AppComponentImpl(appModule, analyticsModule, configModule);
    }
  }

  /**
   * Component implementation. Fields wrapped in DoubleCheck hold one instance per component. The
   * other providers build a new use case or view model on every get().
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * Self-reference kept for the injector pattern. It is always this instance.
     */
    private final AppComponentImpl appComponentImpl = this;

    /**
     * All provider fields are assigned only in initialize(), which the constructor calls. Each
     * injector reads them, so none may run before construction finishes.
     */
    private Provider contextProvider;

    private Provider googleTrackerProvider;

    private Provider firebaseAnalyticsProvider;

    private Provider analyticsTrackerProvider;

    private Provider userStorageProvider;

    private Provider secureStorageProvider;

    private Provider sessionRepositoryProvider;

    private Provider notificationHelperProvider;

    private Provider notificationServiceProvider;

    private Provider uiHelperProvider;

    private Provider busProvider;

    private Provider apiServiceProvider;

    private Provider schedulersProvider;

    private Provider loadSuppliesUseCaseProvider;

    private Provider loadInvoicesUseCaseProvider;

    private Provider loadDashboardUseCaseProvider;

    private Provider loadNotificationSettingsUseCaseProvider;

    private Provider registerPushTokenUseCaseProvider;

    private Provider homeViewModelProvider;

    private Provider loadProfileUseCaseProvider;

    private Provider updateProfileUseCaseProvider;

    private Provider loadContactDataUseCaseProvider;

    private Provider loadUserUseCaseProvider;

    private Provider updateContactDataUseCaseProvider;

    private Provider loadUserSettingsUseCaseProvider;

    private Provider profileUpdateViewModelProvider;

    private Provider profileViewModelProvider;

    private Provider updateConsentsUseCaseProvider;

    private Provider loadConsentsUseCaseProvider;

    private Provider consentViewModelProvider;

    private Provider preferencesViewModelProvider;

    private Provider requestOtpUseCaseProvider;

    private Provider validateOtpUseCaseProvider;

    private Provider otpViewModelProvider;

    private Provider loadCampaignsUseCaseProvider;

    private Provider fenviVikViewModelProvider;

    private Provider appStoreProvider;

    private Provider screenTrackerProvider;

    private Provider activityListenerProvider;

    /**
     * Base dialog members first, then the dialog's own. A fresh ViewModelFactory is built per
     * injection, while the map entries point at the shared providers.
     */
    private LoginDialog injectLoginDialogMembers(LoginDialog dialog) {
      BaseDialogFragment_MembersInjector.injectSessionRepository(dialog, (SessionRepository) sessionRepositoryProvider.get());
      BaseDialogFragment_MembersInjector.injectAnalyticsTracker(dialog, (AnalyticsTracker) analyticsTrackerProvider.get());
      LoginDialog_MembersInjector.injectBus(dialog, (Bus) busProvider.get());
      LoginDialog_MembersInjector.injectViewModelFactory(dialog, viewModelFactory());
      return dialog;
    }

    /**
     * The same two-step pattern as the other fragment injectors: BaseFragment's session and
     * tracker, then the screen-specific bus.
     */
    private InvoicesFragment injectInvoicesFragmentMembers(InvoicesFragment fragment) {
      BaseFragment_MembersInjector.injectSessionRepository(fragment, (SessionRepository) sessionRepositoryProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsTracker(fragment, (AnalyticsTracker) analyticsTrackerProvider.get());
      InvoicesFragmentInjector.injectBus(fragment, (Bus) busProvider.get());
      return fragment;
    }

    /**
     * Activities get no analytics tracker from BaseActivity. MainActivity receives it through its
     * own injector instead. Every singleton here is the component-wide instance.
     */
    private MainActivity injectMainActivityMembers(MainActivity activity) {
      BaseActivity_MembersInjector.injectSessionRepository(activity, (SessionRepository) sessionRepositoryProvider.get());
      MainActivity_MembersInjector.injectNotificationHelper(activity, (NotificationHelper) notificationHelperProvider.get());
      MainActivity_MembersInjector.injectUiHelper(activity, (UiHelper) uiHelperProvider.get());
      MainActivity_MembersInjector.injectBus(activity, (Bus) busProvider.get());
      MainActivity_MembersInjector.injectViewModelFactory(activity, viewModelFactory());
      MainActivity_MembersInjector.injectAppStore(activity, (AppStore) appStoreProvider.get());
      MainActivity_MembersInjector.injectAnalyticsTracker(activity, (AnalyticsTracker) analyticsTrackerProvider.get());
      MainActivity_MembersInjector.injectNotificationService(activity, (NotificationService) notificationServiceProvider.get());
      MainActivity_MembersInjector.injectScreenTracker(activity, (ScreenTracker) screenTrackerProvider.get());
      return activity;
    }

    private LocationsFragment injectLocationsFragmentMembers(LocationsFragment fragment) {
      BaseFragment_MembersInjector.injectSessionRepository(fragment, (SessionRepository) sessionRepositoryProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsTracker(fragment, (AnalyticsTracker) analyticsTrackerProvider.get());
      LocationsFragment_MembersInjector.injectBus(fragment, (Bus) busProvider.get());
      return fragment;
    }

    private RequestsFragment injectRequestsFragmentMembers(RequestsFragment fragment) {
      BaseFragment_MembersInjector.injectSessionRepository(fragment, (SessionRepository) sessionRepositoryProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsTracker(fragment, (AnalyticsTracker) analyticsTrackerProvider.get());
      RequestsFragment_MembersInjector.injectBus(fragment, (Bus) busProvider.get());
      return fragment;
    }

    private ContractFragment injectContractFragmentMembers(ContractFragment fragment) {
      BaseFragment_MembersInjector.injectSessionRepository(fragment, (SessionRepository) sessionRepositoryProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsTracker(fragment, (AnalyticsTracker) analyticsTrackerProvider.get());
      ContractFragmentInjector.injectBus(fragment, (Bus) busProvider.get());
      return fragment;
    }

    /**
     * The application object gets only the tracker and notification service. No session or bus is
     * injected here.
     */
    private MyEnelApplication injectMyEnelApplicationMembers(MyEnelApplication application) {
      ApplicationInjector.injectAnalyticsTracker(application, (AnalyticsTracker) analyticsTrackerProvider.get());
      ApplicationInjector.injectNotificationService(application, (NotificationService) notificationServiceProvider.get());
      return application;
    }

    private BillDetailsFragment injectBillDetailsFragmentMembers(BillDetailsFragment fragment) {
      BaseFragment_MembersInjector.injectSessionRepository(fragment, (SessionRepository) sessionRepositoryProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsTracker(fragment, (AnalyticsTracker) analyticsTrackerProvider.get());
      BillDetailsFragment_MembersInjector.injectBus(fragment, (Bus) busProvider.get());
      return fragment;
    }

    private AssociateAccountResultFragment injectAssociateAccountResultFragmentMembers(
        AssociateAccountResultFragment fragment) {
      BaseFragment_MembersInjector.injectSessionRepository(fragment, (SessionRepository) sessionRepositoryProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsTracker(fragment, (AnalyticsTracker) analyticsTrackerProvider.get());
      AssociateAccountResultFragment_MembersInjector.injectBus(fragment, (Bus) busProvider.get());
      return fragment;
    }

    /**
     * This dialog is injected through the LayoutDialogFragment members rather than
     * BaseDialogFragment's, which matches its base type.
     */
    private AssociateConsumptionLocationDialog injectAssociateConsumptionLocationDialogMembers(
        AssociateConsumptionLocationDialog dialog) {
      LayoutDialogFragment_MembersInjector.injectSessionRepository(dialog, (SessionRepository) sessionRepositoryProvider.get());
      LayoutDialogFragment_MembersInjector.injectAnalyticsTracker(dialog, (AnalyticsTracker) analyticsTrackerProvider.get());
      AssociateConsumptionLocationDialog_MembersInjector.injectBus(dialog, (Bus) busProvider.get());
      return dialog;
    }

    private TrackingSettingsFragment injectTrackingSettingsFragmentMembers(
        TrackingSettingsFragment fragment) {
      BaseFragment_MembersInjector.injectSessionRepository(fragment, (SessionRepository) sessionRepositoryProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsTracker(fragment, (AnalyticsTracker) analyticsTrackerProvider.get());
      TrackingSettingsFragment_MembersInjector.injectScreenTracker(fragment, (ScreenTracker) screenTrackerProvider.get());
      return fragment;
    }

    private PaymentsSectionFragment injectPaymentsSectionFragmentMembers(
        PaymentsSectionFragment fragment) {
      BaseFragment_MembersInjector.injectSessionRepository(fragment, (SessionRepository) sessionRepositoryProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsTracker(fragment, (AnalyticsTracker) analyticsTrackerProvider.get());
      EventBusInjector.injectBus(fragment, (Bus) busProvider.get());
      return fragment;
    }

    private OnboardingDialog injectOnboardingDialogMembers(OnboardingDialog dialog) {
      LayoutDialogFragment_MembersInjector.injectSessionRepository(dialog, (SessionRepository) sessionRepositoryProvider.get());
      LayoutDialogFragment_MembersInjector.injectAnalyticsTracker(dialog, (AnalyticsTracker) analyticsTrackerProvider.get());
      OnboardingDialog_MembersInjector.injectBus(dialog, (Bus) busProvider.get());
      return dialog;
    }

    private AccountListFragment injectAccountListFragmentMembers(AccountListFragment fragment) {
      BaseFragment_MembersInjector.injectSessionRepository(fragment, (SessionRepository) sessionRepositoryProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsTracker(fragment, (AnalyticsTracker) analyticsTrackerProvider.get());
      AccountListFragment_MembersInjector.injectBus(fragment, (Bus) busProvider.get());
      return fragment;
    }

    private SetIndexFragment injectSetIndexFragmentMembers(SetIndexFragment fragment) {
      BaseFragment_MembersInjector.injectSessionRepository(fragment, (SessionRepository) sessionRepositoryProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsTracker(fragment, (AnalyticsTracker) analyticsTrackerProvider.get());
      SendFragmentInjector.injectBus(fragment, (Bus) busProvider.get());
      return fragment;
    }

    /**
     * Only activity injected with the ActivityListener. That singleton comes from ConfigModule.
     */
    private SplashScreenActivity injectSplashScreenActivityMembers(SplashScreenActivity activity) {
      BaseActivity_MembersInjector.injectSessionRepository(activity, (SessionRepository) sessionRepositoryProvider.get());
      SplashScreenActivity_MembersInjector.injectNotificationHelper(activity, (NotificationHelper) notificationHelperProvider.get());
      SplashScreenActivity_MembersInjector.injectNotificationService(activity, (NotificationService) notificationServiceProvider.get());
      SplashScreenActivity_MembersInjector.injectAppStore(activity, (AppStore) appStoreProvider.get());
      SplashScreenActivity_MembersInjector.injectActivityListener(activity, (ActivityListener) activityListenerProvider.get());
      return activity;
    }

    private SignUpDialog injectSignUpDialogMembers(SignUpDialog dialog) {
      BaseDialogFragment_MembersInjector.injectSessionRepository(dialog, (SessionRepository) sessionRepositoryProvider.get());
      BaseDialogFragment_MembersInjector.injectAnalyticsTracker(dialog, (AnalyticsTracker) analyticsTrackerProvider.get());
      SignUpDialog_MembersInjector.injectBus(dialog, (Bus) busProvider.get());
      SignUpDialog_MembersInjector.injectViewModelFactory(dialog, viewModelFactory());
      return dialog;
    }

    private FeedbackDialog injectFeedbackDialogMembers(FeedbackDialog dialog) {
      LayoutDialogFragment_MembersInjector.injectSessionRepository(dialog, (SessionRepository) sessionRepositoryProvider.get());
      LayoutDialogFragment_MembersInjector.injectAnalyticsTracker(dialog, (AnalyticsTracker) analyticsTrackerProvider.get());
      FeedbackDialog_MembersInjector.injectBus(dialog, (Bus) busProvider.get());
      return dialog;
    }

    /**
     * Order matters: each provider is created only after the providers it takes as arguments.
     * Moving a line above its dependencies would pass a null provider into the factory. For
     * example, analyticsTrackerProvider needs googleTrackerProvider and firebaseAnalyticsProvider
     * assigned first. sessionRepositoryProvider needs the context, user storage and secure storage
     * providers.
     */
    private void initialize(AppModule appModuleParam, AnalyticsModule analyticsModuleParam,
        ConfigModule configModuleParam) {
      // Wrapping in DoubleCheck caches the first get() result for the component's lifetime, so the
      // context, storage, session, bus, API and schedulers are singletons.
      this.contextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModuleParam));
      this.googleTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvideGoogleTrackerFactory.create(analyticsModuleParam, contextProvider));
      this.firebaseAnalyticsProvider = DoubleCheck.provider(AnalyticsModule_ProvideFirebaseAnalyticsFactory.create(analyticsModuleParam, contextProvider));
      this.analyticsTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvideAnalyticsTrackerFactory.create(analyticsModuleParam, googleTrackerProvider, firebaseAnalyticsProvider));
      this.userStorageProvider = DoubleCheck.provider(AppModule_ProvideUserStorageFactory.create(appModuleParam, contextProvider));
      this.secureStorageProvider = DoubleCheck.provider(AppModule_ProvideSecureStorageFactory.create(appModuleParam, contextProvider));
      this.sessionRepositoryProvider = DoubleCheck.provider(AppModule_ProvideSessionRepositoryFactory.create(appModuleParam, contextProvider, userStorageProvider, secureStorageProvider));
      this.notificationHelperProvider = DoubleCheck.provider(AppModule_ProvideNotificationHelperFactory.create(appModuleParam));
      this.notificationServiceProvider = DoubleCheck.provider(AppModule_ProvideNotificationServiceFactory.create(appModuleParam, contextProvider, sessionRepositoryProvider, analyticsTrackerProvider, notificationHelperProvider));
      this.uiHelperProvider = DoubleCheck.provider(AppModule_ProvideUiHelperFactory.create(appModuleParam, contextProvider));
      this.busProvider = DoubleCheck.provider(AppModule_ProvideBusFactory.create(appModuleParam));
      this.apiServiceProvider = DoubleCheck.provider(AppModule_ProvideApiServiceFactory.create(appModuleParam, contextProvider));
      this.schedulersProvider = DoubleCheck.provider(AppModule_ProvideSchedulersFactory.create(appModuleParam));
      // Not wrapped in DoubleCheck, so each get() yields a new use case, built over the shared API
      // service and session.
      this.loadSuppliesUseCaseProvider = LoadSuppliesUseCase_Factory.create(apiServiceProvider, sessionRepositoryProvider);
      this.loadInvoicesUseCaseProvider = LoadInvoicesUseCase_Factory.create(apiServiceProvider, sessionRepositoryProvider);
      // Composes two other use-case providers. The dashboard use case therefore gets its own fresh
      // supplies and invoices use cases.
      this.loadDashboardUseCaseProvider = LoadDashboardUseCase_Factory.create(apiServiceProvider, loadSuppliesUseCaseProvider, loadInvoicesUseCaseProvider);
      this.loadNotificationSettingsUseCaseProvider = LoadNotificationSettingsUseCase_Factory.create(apiServiceProvider, sessionRepositoryProvider);
      // Depends on the notification service singleton, so notificationServiceProvider must already
      // be set. It is assigned a few lines above.
      this.registerPushTokenUseCaseProvider = RegisterPushTokenUseCase_Factory.create(apiServiceProvider, sessionRepositoryProvider, notificationServiceProvider, loadNotificationSettingsUseCaseProvider);
      // View-model providers are unscoped. The Android view-model store, not this component,
      // decides reuse.
      this.homeViewModelProvider = HomeViewModel_Factory.create(apiServiceProvider, schedulersProvider, sessionRepositoryProvider, loadDashboardUseCaseProvider, registerPushTokenUseCaseProvider);
      this.loadProfileUseCaseProvider = LoadProfileUseCase_Factory.create(apiServiceProvider, sessionRepositoryProvider);
      this.updateProfileUseCaseProvider = UpdateProfileUseCase_Factory.create(apiServiceProvider, sessionRepositoryProvider);
      this.loadContactDataUseCaseProvider = LoadContactDataUseCase_Factory.create(apiServiceProvider, sessionRepositoryProvider);
      this.loadUserUseCaseProvider = LoadUserUseCase_Factory.create(apiServiceProvider, sessionRepositoryProvider);
      this.updateContactDataUseCaseProvider = UpdateContactDataUseCase_Factory.create(apiServiceProvider, sessionRepositoryProvider, loadUserUseCaseProvider);
      this.loadUserSettingsUseCaseProvider = LoadUserSettingsUseCase_Factory.create(apiServiceProvider, sessionRepositoryProvider);
      // Takes the same seven dependencies in the same order as profileViewModelProvider below.
      // Both share the use-case providers, but each get() builds new instances.
      this.profileUpdateViewModelProvider = ProfileUpdateFactory.create(schedulersProvider, sessionRepositoryProvider, loadProfileUseCaseProvider, updateProfileUseCaseProvider, loadContactDataUseCaseProvider, updateContactDataUseCaseProvider, loadUserSettingsUseCaseProvider);
      this.profileViewModelProvider = ProfileViewModel_Factory.create(schedulersProvider, sessionRepositoryProvider, loadProfileUseCaseProvider, updateProfileUseCaseProvider, loadContactDataUseCaseProvider, updateContactDataUseCaseProvider, loadUserSettingsUseCaseProvider);
      this.updateConsentsUseCaseProvider = UpdateConsentsUseCase_Factory.create(apiServiceProvider, sessionRepositoryProvider);
      this.loadConsentsUseCaseProvider = LoadConsentsUseCase_Factory.create(apiServiceProvider, sessionRepositoryProvider);
      this.consentViewModelProvider = ConsentViewModelProvider.create(schedulersProvider, sessionRepositoryProvider, loadUserSettingsUseCaseProvider, updateConsentsUseCaseProvider, loadConsentsUseCaseProvider);
      this.preferencesViewModelProvider = PreferencesViewModel_Factory.create(schedulersProvider, sessionRepositoryProvider, loadUserSettingsUseCaseProvider, updateConsentsUseCaseProvider);
      this.requestOtpUseCaseProvider = RequestOtpUseCase_Factory.create(apiServiceProvider, sessionRepositoryProvider);
      this.validateOtpUseCaseProvider = ValidateOtpUseCase_Factory.create(apiServiceProvider, sessionRepositoryProvider);
      this.otpViewModelProvider = OtpViewModel_Factory.create(schedulersProvider, sessionRepositoryProvider, requestOtpUseCaseProvider, validateOtpUseCaseProvider);
      // The only use case built without the API service. It takes just the session repository.
      this.loadCampaignsUseCaseProvider = LoadCampaignsUseCase_Factory.create(sessionRepositoryProvider);
      this.fenviVikViewModelProvider = FenviVikViewModel_Factory.create(sessionRepositoryProvider, schedulersProvider, loadCampaignsUseCaseProvider);
      // Assigned last because no earlier provider depends on these three. They are still set
      // before any injector runs.
      this.appStoreProvider = DoubleCheck.provider(AppModule_ProvideAppStoreFactory.create(appModuleParam, contextProvider));
      this.screenTrackerProvider = DoubleCheck.provider(AnalyticsModule_ProvideScreenTrackerFactory.create(analyticsModuleParam));
      // The config module's provider, exposed under the ActivityListener type.
      this.activityListenerProvider = DoubleCheck.provider(ConfigModule_ProvideConfigFactory.create(configModuleParam));
    }

    /**
     * Injects only the base session and tracker. Subclass-specific members are not set when a
     * subclass is passed here.
     */
    private BaseDialogFragment injectBaseDialogFragmentMembers(BaseDialogFragment dialog) {
      BaseDialogFragment_MembersInjector.injectSessionRepository(dialog, (SessionRepository) sessionRepositoryProvider.get());
      BaseDialogFragment_MembersInjector.injectAnalyticsTracker(dialog, (AnalyticsTracker) analyticsTrackerProvider.get());
      return dialog;
    }

    private LayoutDialogFragment injectLayoutDialogFragmentMembers(LayoutDialogFragment dialog) {
      LayoutDialogFragment_MembersInjector.injectSessionRepository(dialog, (SessionRepository) sessionRepositoryProvider.get());
      LayoutDialogFragment_MembersInjector.injectAnalyticsTracker(dialog, (AnalyticsTracker) analyticsTrackerProvider.get());
      return dialog;
    }

    private OutagesFragment injectOutagesFragmentMembers(OutagesFragment fragment) {
      BaseFragment_MembersInjector.injectSessionRepository(fragment, (SessionRepository) sessionRepositoryProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsTracker(fragment, (AnalyticsTracker) analyticsTrackerProvider.get());
      OutagesFragment_MembersInjector.injectBus(fragment, (Bus) busProvider.get());
      return fragment;
    }

    private MeterDetailsFragment injectMeterDetailsFragmentMembers(MeterDetailsFragment fragment) {
      BaseFragment_MembersInjector.injectSessionRepository(fragment, (SessionRepository) sessionRepositoryProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsTracker(fragment, (AnalyticsTracker) analyticsTrackerProvider.get());
      MeterDetailsFragment_MembersInjector.injectBus(fragment, (Bus) busProvider.get());
      return fragment;
    }

    private AddLocationDialog injectAddLocationDialogMembers(AddLocationDialog dialog) {
      LayoutDialogFragment_MembersInjector.injectSessionRepository(dialog, (SessionRepository) sessionRepositoryProvider.get());
      LayoutDialogFragment_MembersInjector.injectAnalyticsTracker(dialog, (AnalyticsTracker) analyticsTrackerProvider.get());
      AddLocationDialog_MembersInjector.injectBus(dialog, (Bus) busProvider.get());
      return dialog;
    }

    private MetersFragment injectMetersFragmentMembers(MetersFragment fragment) {
      BaseFragment_MembersInjector.injectSessionRepository(fragment, (SessionRepository) sessionRepositoryProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsTracker(fragment, (AnalyticsTracker) analyticsTrackerProvider.get());
      MetersFragment_MembersInjector.injectBus(fragment, (Bus) busProvider.get());
      return fragment;
    }

    private OnboardingFragment injectOnboardingFragmentMembers(OnboardingFragment fragment) {
      BaseFragment_MembersInjector.injectSessionRepository(fragment, (SessionRepository) sessionRepositoryProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsTracker(fragment, (AnalyticsTracker) analyticsTrackerProvider.get());
      OnboardingFragment_MembersInjector.injectBus(fragment, (Bus) busProvider.get());
      OnboardingFragment_MembersInjector.injectScreenTracker(fragment, (ScreenTracker) screenTrackerProvider.get());
      return fragment;
    }

    /**
     * Base-only injection. Subclass fields such as the bus stay unset if a subclass is passed here
     * instead of its dedicated method.
     */
    private BaseFragment injectBaseFragmentMembers(BaseFragment fragment) {
      BaseFragment_MembersInjector.injectSessionRepository(fragment, (SessionRepository) sessionRepositoryProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsTracker(fragment, (AnalyticsTracker) analyticsTrackerProvider.get());
      return fragment;
    }

    private OtpDialog injectOtpDialogMembers(OtpDialog dialog) {
      BaseDialogFragment_MembersInjector.injectSessionRepository(dialog, (SessionRepository) sessionRepositoryProvider.get());
      BaseDialogFragment_MembersInjector.injectAnalyticsTracker(dialog, (AnalyticsTracker) analyticsTrackerProvider.get());
      OtpDialog_MembersInjector.injectBus(dialog, (Bus) busProvider.get());
      OtpDialog_MembersInjector.injectViewModelFactory(dialog, viewModelFactory());
      return dialog;
    }

    private ChangeAccountEmailDialog injectChangeAccountEmailDialogMembers(
        ChangeAccountEmailDialog dialog) {
      LayoutDialogFragment_MembersInjector.injectSessionRepository(dialog, (SessionRepository) sessionRepositoryProvider.get());
      LayoutDialogFragment_MembersInjector.injectAnalyticsTracker(dialog, (AnalyticsTracker) analyticsTrackerProvider.get());
      ChangeAccountEmailDialogInjector.injectBus(dialog, (Bus) busProvider.get());
      return dialog;
    }

    private ChangeNameDialog injectChangeNameDialogMembers(ChangeNameDialog dialog) {
      LayoutDialogFragment_MembersInjector.injectSessionRepository(dialog, (SessionRepository) sessionRepositoryProvider.get());
      LayoutDialogFragment_MembersInjector.injectAnalyticsTracker(dialog, (AnalyticsTracker) analyticsTrackerProvider.get());
      ChangeNameDialogInjector.injectBus(dialog, (Bus) busProvider.get());
      return dialog;
    }

    private ChangePhoneNumberDialog injectChangePhoneNumberDialogMembers(
        ChangePhoneNumberDialog dialog) {
      LayoutDialogFragment_MembersInjector.injectSessionRepository(dialog, (SessionRepository) sessionRepositoryProvider.get());
      LayoutDialogFragment_MembersInjector.injectAnalyticsTracker(dialog, (AnalyticsTracker) analyticsTrackerProvider.get());
      ChangePhoneNumberDialogInjector.injectBus(dialog, (Bus) busProvider.get());
      return dialog;
    }

    private AccountFragment injectAccountFragmentMembers(AccountFragment fragment) {
      BaseFragment_MembersInjector.injectSessionRepository(fragment, (SessionRepository) sessionRepositoryProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsTracker(fragment, (AnalyticsTracker) analyticsTrackerProvider.get());
      AccountFragment_MembersInjector.injectBus(fragment, (Bus) busProvider.get());
      return fragment;
    }

    private CompareConsumptionFragment injectCompareConsumptionFragmentMembers(
        CompareConsumptionFragment fragment) {
      BaseFragment_MembersInjector.injectSessionRepository(fragment, (SessionRepository) sessionRepositoryProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsTracker(fragment, (AnalyticsTracker) analyticsTrackerProvider.get());
      CompareConsumptionFragmentInjector.injectBus(fragment, (Bus) busProvider.get());
      return fragment;
    }

    private AccountDetailsFragment injectAccountDetailsFragmentMembers(
        AccountDetailsFragment fragment) {
      BaseFragment_MembersInjector.injectSessionRepository(fragment, (SessionRepository) sessionRepositoryProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsTracker(fragment, (AnalyticsTracker) analyticsTrackerProvider.get());
      AccountDetailsFragment_MembersInjector.injectBus(fragment, (Bus) busProvider.get());
      return fragment;
    }

    private ContactDataFragment injectContactDataFragmentMembers(ContactDataFragment fragment) {
      BaseFragment_MembersInjector.injectSessionRepository(fragment, (SessionRepository) sessionRepositoryProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsTracker(fragment, (AnalyticsTracker) analyticsTrackerProvider.get());
      ContactDataFragmentInjector.injectBus(fragment, (Bus) busProvider.get());
      return fragment;
    }

    private InfoFragment injectInfoFragmentMembers(InfoFragment fragment) {
      BaseFragment_MembersInjector.injectSessionRepository(fragment, (SessionRepository) sessionRepositoryProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsTracker(fragment, (AnalyticsTracker) analyticsTrackerProvider.get());
      return fragment;
    }

    private SettingsFragment injectSettingsFragmentMembers(SettingsFragment fragment) {
      BaseFragment_MembersInjector.injectSessionRepository(fragment, (SessionRepository) sessionRepositoryProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsTracker(fragment, (AnalyticsTracker) analyticsTrackerProvider.get());
      SettingsFragment_MembersInjector.injectBus(fragment, (Bus) busProvider.get());
      return fragment;
    }

    private NewsFragment injectNewsFragmentMembers(NewsFragment fragment) {
      BaseFragment_MembersInjector.injectSessionRepository(fragment, (SessionRepository) sessionRepositoryProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsTracker(fragment, (AnalyticsTracker) analyticsTrackerProvider.get());
      NewsFragment_MembersInjector.injectBus(fragment, (Bus) busProvider.get());
      return fragment;
    }

    private ReadingFragment injectReadingFragmentMembers(ReadingFragment fragment) {
      BaseFragment_MembersInjector.injectSessionRepository(fragment, (SessionRepository) sessionRepositoryProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsTracker(fragment, (AnalyticsTracker) analyticsTrackerProvider.get());
      ReadingFragment_MembersInjector.injectBus(fragment, (Bus) busProvider.get());
      return fragment;
    }

    private AssociateAccountFragment injectAssociateAccountFragmentMembers(
        AssociateAccountFragment fragment) {
      BaseFragment_MembersInjector.injectSessionRepository(fragment, (SessionRepository) sessionRepositoryProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsTracker(fragment, (AnalyticsTracker) analyticsTrackerProvider.get());
      AssociateAccountFragment_MembersInjector.injectBus(fragment, (Bus) busProvider.get());
      return fragment;
    }

    /**
     * Home fragment gets a view-model factory and no bus.
     */
    private HomeFragment injectHomeFragmentMembers(HomeFragment fragment) {
      BaseFragment_MembersInjector.injectSessionRepository(fragment, (SessionRepository) sessionRepositoryProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsTracker(fragment, (AnalyticsTracker) analyticsTrackerProvider.get());
      HomeFragment_MembersInjector.injectViewModelFactory(fragment, viewModelFactory());
      return fragment;
    }

    private RatingDialog injectRatingDialogMembers(RatingDialog dialog) {
      LayoutDialogFragment_MembersInjector.injectSessionRepository(dialog, (SessionRepository) sessionRepositoryProvider.get());
      LayoutDialogFragment_MembersInjector.injectAnalyticsTracker(dialog, (AnalyticsTracker) analyticsTrackerProvider.get());
      RatingDialog_MembersInjector.injectBus(dialog, (Bus) busProvider.get());
      return dialog;
    }

    private TariffsFragment injectTariffsFragmentMembers(TariffsFragment fragment) {
      BaseFragment_MembersInjector.injectSessionRepository(fragment, (SessionRepository) sessionRepositoryProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsTracker(fragment, (AnalyticsTracker) analyticsTrackerProvider.get());
      TariffsFragment_MembersInjector.injectBus(fragment, (Bus) busProvider.get());
      return fragment;
    }

    private ReceiptsFragment injectReceiptsFragmentMembers(ReceiptsFragment fragment) {
      BaseFragment_MembersInjector.injectSessionRepository(fragment, (SessionRepository) sessionRepositoryProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsTracker(fragment, (AnalyticsTracker) analyticsTrackerProvider.get());
      ReceiptsFragment_MembersInjector.injectBus(fragment, (Bus) busProvider.get());
      return fragment;
    }

    private OverviewFragment injectOverviewFragmentMembers(OverviewFragment fragment) {
      BaseFragment_MembersInjector.injectSessionRepository(fragment, (SessionRepository) sessionRepositoryProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsTracker(fragment, (AnalyticsTracker) analyticsTrackerProvider.get());
      OverviewFragment_MembersInjector.injectBus(fragment, (Bus) busProvider.get());
      OverviewFragment_MembersInjector.injectUiHelper(fragment, (UiHelper) uiHelperProvider.get());
      return fragment;
    }

    private IndexHistoryFragment injectIndexHistoryFragmentMembers(IndexHistoryFragment fragment) {
      BaseFragment_MembersInjector.injectSessionRepository(fragment, (SessionRepository) sessionRepositoryProvider.get());
      BaseFragment_MembersInjector.injectAnalyticsTracker(fragment, (AnalyticsTracker) analyticsTrackerProvider.get());
      HistoryMembersInjector.injectBus(fragment, (Bus) busProvider.get());
      return fragment;
    }

    /**
     * All wiring happens in initialize(). After it returns, every provider field is non-null.
     */
    private AppComponentImpl(AppModule appModuleParam, AnalyticsModule analyticsModuleParam,
        ConfigModule configModuleParam) {

      initialize(appModuleParam, analyticsModuleParam, configModuleParam);

    }

    /**
     * Only the view-model factory is injected. This dialog gets no session repository or analytics
     * tracker, unlike the other dialogs.
     */
    private FenviVikDialog injectFenviVikDialogMembers(FenviVikDialog dialog) {
      FenviVikDialog_MembersInjector.injectViewModelFactory(dialog, viewModelFactory());
      return dialog;
    }

    /**
     * Map from view-model class to its provider, sized for 7 entries. A class missing here cannot
     * be created by ViewModelFactory.
     */
    private Map mapOfClassOfAndProviderOfViewModel() {
      return MapBuilder.newMapBuilder(7).put(HomeViewModel.class, homeViewModelProvider)
          .put(ProfileUpdateViewModel.class, profileUpdateViewModelProvider).put(ProfileViewModel.class, profileViewModelProvider)
          .put(ConsentViewModel.class, consentViewModelProvider).put(PreferencesViewModel.class, preferencesViewModelProvider)
          .put(OtpViewModel.class, otpViewModelProvider).put(FenviVikViewModel.class, fenviVikViewModelProvider).build();
    }

    /**
     * A new factory and map on every call. The providers inside are the shared component fields.
     */
    private ViewModelFactory viewModelFactory() {
      return new ViewModelFactory(mapOfClassOfAndProviderOfViewModel());
    }

    /**
     * Services receive only the single dependency they need, with no base-class members.
     */
    private BaseDownloadService injectBaseDownloadServiceMembers(BaseDownloadService service) {
      BaseDownloadServiceInjector.injectSessionRepository(service, (SessionRepository) sessionRepositoryProvider.get());
      return service;
    }

    private EnelMessagingService injectEnelMessagingServiceMembers(EnelMessagingService service) {
      EnelMessagingService_MembersInjector.injectNotificationService(service, (NotificationService) notificationServiceProvider.get());
      return service;
    }

    /**
     * Each public inject method delegates to the matching private injector and discards the
     * returned instance. The target is filled in place.
     */
    @Override
    public void injectSettingsFragment(SettingsFragment fragment) {
      injectSettingsFragmentMembers(fragment);
    }

    @Override
    public void injectInfoFragment(InfoFragment fragment) {
      injectInfoFragmentMembers(fragment);
    }

    @Override
    public void injectBaseDownloadService(BaseDownloadService service) {
      injectBaseDownloadServiceMembers(service);
    }

    @Override
    public void injectEnelMessagingService(EnelMessagingService service) {
      injectEnelMessagingServiceMembers(service);
    }

    @Override
    public void injectTrackingSettingsFragment(TrackingSettingsFragment fragment) {
      injectTrackingSettingsFragmentMembers(fragment);
    }

    @Override
    public void injectSignUpDialog(SignUpDialog dialog) {
      injectSignUpDialogMembers(dialog);
    }

    @Override
    public void injectLoginDialog(LoginDialog dialog) {
      injectLoginDialogMembers(dialog);
    }

    @Override
    public void injectNewsFragment(NewsFragment fragment) {
      injectNewsFragmentMembers(fragment);
    }

    @Override
    public void injectAddLocationDialog(AddLocationDialog dialog) {
      injectAddLocationDialogMembers(dialog);
    }

    @Override
    public void injectOtpDialog(OtpDialog dialog) {
      injectOtpDialogMembers(dialog);
    }

    @Override
    public void injectLayoutDialogFragment(LayoutDialogFragment dialog) {
      injectLayoutDialogFragmentMembers(dialog);
    }

    @Override
    public void injectAccountFragment(AccountFragment fragment) {
      injectAccountFragmentMembers(fragment);
    }

    @Override
    public void injectAssociateConsumptionLocationDialog(AssociateConsumptionLocationDialog dialog) {
      injectAssociateConsumptionLocationDialogMembers(dialog);
    }

    @Override
    public void injectMainActivity(MainActivity activity) {
      injectMainActivityMembers(activity);
    }

    @Override
    public void injectFeedbackDialog(FeedbackDialog dialog) {
      injectFeedbackDialogMembers(dialog);
    }

    @Override
    public void injectOnboardingFragment(OnboardingFragment fragment) {
      injectOnboardingFragmentMembers(fragment);
    }

    @Override
    public void injectMetersFragment(MetersFragment fragment) {
      injectMetersFragmentMembers(fragment);
    }

    @Override
    public void injectMyEnelApplication(MyEnelApplication application) {
      injectMyEnelApplicationMembers(application);
    }

    @Override
    public void injectChangeAccountEmailDialog(ChangeAccountEmailDialog dialog) {
      injectChangeAccountEmailDialogMembers(dialog);
    }

    @Override
    public void injectOverviewFragment(OverviewFragment fragment) {
      injectOverviewFragmentMembers(fragment);
    }

    @Override
    public void injectReadingFragment(ReadingFragment fragment) {
      injectReadingFragmentMembers(fragment);
    }

    @Override
    public void injectChangeNameDialog(ChangeNameDialog dialog) {
      injectChangeNameDialogMembers(dialog);
    }

    @Override
    public void injectLocationsFragment(LocationsFragment fragment) {
      injectLocationsFragmentMembers(fragment);
    }

    @Override
    public void injectContactDataFragment(ContactDataFragment fragment) {
      injectContactDataFragmentMembers(fragment);
    }

    @Override
    public void injectRequestsFragment(RequestsFragment fragment) {
      injectRequestsFragmentMembers(fragment);
    }

    @Override
    public void injectIndexHistoryFragment(IndexHistoryFragment fragment) {
      injectIndexHistoryFragmentMembers(fragment);
    }

    @Override
    public void injectBaseFragment(BaseFragment fragment) {
      injectBaseFragmentMembers(fragment);
    }

    @Override
    public void injectSetIndexFragment(SetIndexFragment fragment) {
      injectSetIndexFragmentMembers(fragment);
    }

    @Override
    public void injectHomeFragment(HomeFragment fragment) {
      injectHomeFragmentMembers(fragment);
    }

    @Override
    public void injectInvoicesFragment(InvoicesFragment fragment) {
      injectInvoicesFragmentMembers(fragment);
    }

    @Override
    public void injectContractFragment(ContractFragment fragment) {
      injectContractFragmentMembers(fragment);
    }

    @Override
    public void injectBaseDialogFragment(BaseDialogFragment dialog) {
      injectBaseDialogFragmentMembers(dialog);
    }

    @Override
    public void injectOnboardingDialog(OnboardingDialog dialog) {
      injectOnboardingDialogMembers(dialog);
    }

    @Override
    public void injectTariffsFragment(TariffsFragment fragment) {
      injectTariffsFragmentMembers(fragment);
    }

    @Override
    public void injectPaymentsSectionFragment(PaymentsSectionFragment fragment) {
      injectPaymentsSectionFragmentMembers(fragment);
    }

    @Override
    public void injectMeterDetailsFragment(MeterDetailsFragment fragment) {
      injectMeterDetailsFragmentMembers(fragment);
    }

    @Override
    public void injectChangePhoneNumberDialog(ChangePhoneNumberDialog dialog) {
      injectChangePhoneNumberDialogMembers(dialog);
    }

    @Override
    public void injectOutagesFragment(OutagesFragment fragment) {
      injectOutagesFragmentMembers(fragment);
    }

    @Override
    public void injectBillDetailsFragment(BillDetailsFragment fragment) {
      injectBillDetailsFragmentMembers(fragment);
    }

    @Override
    public void injectAccountDetailsFragment(AccountDetailsFragment fragment) {
      injectAccountDetailsFragmentMembers(fragment);
    }

    @Override
    public void injectCompareConsumptionFragment(CompareConsumptionFragment fragment) {
      injectCompareConsumptionFragmentMembers(fragment);
    }

    @Override
    public void injectSplashScreenActivity(SplashScreenActivity activity) {
      injectSplashScreenActivityMembers(activity);
    }

    @Override
    public void injectAssociateAccountFragment(AssociateAccountFragment fragment) {
      injectAssociateAccountFragmentMembers(fragment);
    }

    @Override
    public void injectReceiptsFragment(ReceiptsFragment fragment) {
      injectReceiptsFragmentMembers(fragment);
    }

    @Override
    public void injectAssociateAccountResultFragment(AssociateAccountResultFragment fragment) {
      injectAssociateAccountResultFragmentMembers(fragment);
    }

    @Override
    public void injectRatingDialog(RatingDialog dialog) {
      injectRatingDialogMembers(dialog);
    }

    @Override
    public void injectFenviVikDialog(FenviVikDialog dialog) {
      injectFenviVikDialogMembers(dialog);
    }

    @Override
    public void injectAccountListFragment(AccountListFragment fragment) {
      injectAccountListFragmentMembers(fragment);
    }
  }
}
