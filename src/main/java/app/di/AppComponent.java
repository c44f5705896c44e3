package app.di;

import app.account.BaseMigrateDialog;
import app.authentication.AuthenticationFragment;
import app.authentication.RecoverPasswordDialog;
import app.base.EnelPointsFragment;
import app.biometrics.BiometricSettingsFragment;
import app.card.CardDeleteFragment;
import app.common.ui.BaseBalanceFragment;
import compare.CompareConsumptionFragment;
import app.consumption.AssociateConsumptionLocationDialog;
import app.consumption.AssociatePlaceDialog;
import app.consumption.ManageConsumptionPointsFragment;
import app.dialog.BaseDialogFragment;
import app.dialog.LayoutDialogFragment;
import app.gdpr.GdprHistoryFragment;
import app.gdpr.NewGdprFragment;
import app.migrate.MigrateAccountsFragment;
import app.navigation.Navigator;
import app.otp.OtpViewModel;
import app.payments.InvoicesAndPaymentsFragment;
import app.pointsmap.PointsMapFragment;
import app.points.list.EnelPointsListFragment;
import app.zalrabex.DashboardFragment;
import app.fenvivik.FenviVikDialog;
import account2.DeleteAccountDialog;
import account.associate.AssociateAccountFragment;
import account.associate.AssociateAccountFragment2;
import account.contact.ChangeAccountEmailDialog;
import account.contact.ChangePhoneNumberDialog;
import account.contact.ContactDataFragment;
import account.contact.ContactEditFragment;
import account.personal.CreatePersonalAccountFragment;
import prilelio.PrileLioFragment;
import consents.CollectConsentsFragment;
import consents.PdfFragment;
import consents.SetConsentsFragment;
import contact.ContactFragment;
import payments.PaymentsFragment;
import ui.createbusiness.CreateBusinessAccountFragment;
import com.melnetro.myenel.MyEnelApplication;
import com.melnetro.myenel.index.history.IndexHistoryFragment;
import com.melnetro.myenel.index.send.SetIndexFragment;
import com.melnetro.myenel.main.MainActivity;
import com.melnetro.myenel.main.SplashScreenActivity;
import com.melnetro.myenel.notifications.EnelMessagingService;
import com.melnetro.myenel.payments.BaseDownloadService;
import com.melnetro.myenel.payments.PaymentsSectionFragment;
import com.melnetro.myenel.payments.invoices.InvoicesFragment;
import otp.ValidateOtpDialog;

/**
 * Injection entry points: each method fills the injected members of the given screen, dialog,
 * service or application instance. Method names do not describe their targets; the parameter type
 * alone decides which object is injected, so callers must pick by type.
 */
public interface AppComponent {

    void injectSendView(SetIndexFragment paramFragment);

    /**
     * Despite its parameter name, this takes a ContactEditFragment.
     */
    void injectMapper(ContactEditFragment createPersonalAccountFragment);

    void injectParser(AuthenticationFragment authenticationFragment);

    void injectSettingsView(ManageConsumptionPointsFragment manageConsumptionPointsFragment);

    void injectHistoryView(IndexHistoryFragment createBusinessAccountFragment);

    void injectNotifier(AssociateAccountFragment editUserProfileFragment);

    void injectLoader(ContactDataFragment profileDetailFragment);

    void injectFactory(DeleteAccountDialog deleteAccountDialog);

    /**
     * Called with the main activity; its fields stay unset until this runs.
     */
    void injectMainActivity(MainActivity baseActivity);

    void injectJob(GdprHistoryFragment recentSearchesFragment);

    void injectEventHandler(PaymentsFragment settingsFragment);

    void injectReceiver(CardDeleteFragment organizationCardsListFragment);

    void injectSync(CompareConsumptionFragment paymentFragment);

    void injectPolicy(AssociateAccountFragment2 registerActivity);

    void injectInteractor(AssociateConsumptionLocationDialog editableImageFragment);

    void injectService(MigrateAccountsFragment migrateAccountsFragment);

    void injectFragment(ContactFragment termsOfConditionsViewHolder);

    /**
     * Targets the push messaging service, which is created by the platform, so fields are filled
     * by this call rather than by a constructor.
     */
    void injectMessagingService(EnelMessagingService paymentFragment);

    void injectSplashScreen(SplashScreenActivity jobActivity);

    void injectNavigator(Navigator jobInfoFragment);

    void injectInvoicesView(InvoicesFragment paymentFragment);

    void injectPresenter(CreateBusinessAccountFragment createBusinessAccountFragment);

    void injectStore(EnelPointsFragment attachmentsEpoxyController);

    void injectProvider(SetConsentsFragment leftDrawerFragment);

    void injectMonitor(EnelPointsListFragment monitoringFragment);

    /**
     * Injects the application object itself; app-wide members are unset before this call.
     */
    void injectApplication(MyEnelApplication appController);

    void injectReader(ChangePhoneNumberDialog createBusinessOrganizationFragment);

    void injectEmailDialog(ChangeAccountEmailDialog changeAccountEmailDialog);

    /**
     * The only entry point here that targets a view model instead of a UI or service class.
     */
    void injectViewModel(OtpViewModel changeEmailViewModel);

    void injectDialog(AssociatePlaceDialog contactUsDialogFragment);

    void injectAdapter(BaseMigrateDialog assignOrganizationDialog);

    void injectTracker(DashboardFragment baseUserHomeFragment);

    void injectHolder(CreatePersonalAccountFragment createPersonalAccountFragment);

    void injectPaymentsHandler(PaymentsSectionFragment paymentFragment);

    void injectObserver(PdfFragment pauseFragment);

    void injectHelper(ValidateOtpDialog changePasswordDialog);

    void injectController(LayoutDialogFragment currentCompanyDialog);

    void injectRepositoryClient(CollectConsentsFragment changePasswordFragment);

    void injectCache(BaseBalanceFragment feedbackFragment);

    void injectSyncWorker(BiometricSettingsFragment changePinFragment);

    void injectValidator(RecoverPasswordDialog changePasswordDialog);

    /**
     * Takes a download service, not a payments view, despite the method name.
     */
    void injectPaymentsView(BaseDownloadService paymentFragment);

    void injectCoordinator(NewGdprFragment privacyPolicyFragment);

    void injectFormatter(PointsMapFragment faqFragment);

    void injectWidget(InvoicesAndPaymentsFragment addShopActivity);

    void injectRenderer(PrileLioFragment countryInfoFragment);

    void injectLogger(FenviVikDialog flatRateFragment);

    /**
     * Injects the base dialog type; subclasses passed here get only the base class's members.
     */
    void injectBinder(BaseDialogFragment addPropertyView);
}
