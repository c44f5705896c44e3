/*
 * Lists the screens, dialogs, activities, services, the Navigator and the application class that
 * are filled by member injection, with one abstract method per target type. Concrete
 * implementations supply only those abstract methods. The overloaded defaults add nothing but a
 * single forwarding call, so they need no change unless a target type is added, removed or
 * renamed.
 */
package app.di;

import app.account.BaseMigrateDialog;
import app.authentication.AuthenticationFragment;
import app.authentication.RecoverPasswordDialog;
import app.base.EnelPointsFragment;
import app.biometrics.BiometricSettingsFragment;
import app.card.CardDeleteFragment;
import cards.MyCardsFragment;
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
import app.payments.InvoicesAndPaymentsFragment;
import app.points.list.EnelPointsListFragment;
import app.zalrabex.DashboardFragment;
import app.fenvivik.FenviVikDialog;
import account2.DeleteAccountDialog;
import account.associate.AssociateAccountFragment2;
import account.contact.ChangeAccountEmailDialog;
import account.contact.ChangeNameDialog;
import account.contact.ChangePhoneNumberDialog;
import account.contact.ContactDataFragment;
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
import app.otp.OtpDialogBase;

/**
 * Injection entry points: each method fills the injected members of the given screen, dialog,
 * service or application instance. Method names do not describe their targets; the parameter type
 * alone decides which object is injected, so callers must pick by type: each entry also answers
 * inject(target) for its type.
 */
public interface AppComponent {

    /**
     * Any concrete AppComponent must implement this and each other abstract entry, because the
     * default overloads call them directly and Java requires every abstract method to be
     * implemented.
     */
    void injectSendView(SetIndexFragment paramFragment);

    void injectParser(AuthenticationFragment authenticationFragment);

    void injectSettingsView(ManageConsumptionPointsFragment manageConsumptionPointsFragment);

    /**
     * Parameter names in these declarations do not always match the declared types. Only the type
     * takes part in binding and overload choice, so a parameter can be renamed freely, but a type
     * change needs care.
     */
    void injectHistoryView(IndexHistoryFragment createBusinessAccountFragment);

    void injectLoader(ContactDataFragment profileDetailFragment);

    void injectFactory(DeleteAccountDialog deleteAccountDialog);

    /**
     * The target is filled in place and nothing is returned, so the caller keeps using the same
     * instance it passed.
     */
    void injectMainActivity(MainActivity baseActivity);

    void injectJob(GdprHistoryFragment recentSearchesFragment);

    void injectEventHandler(PaymentsFragment settingsFragment);

    void injectReceiver(CardDeleteFragment organizationCardsListFragment);

    void injectCards(MyCardsFragment target);

    void injectSync(CompareConsumptionFragment paymentFragment);

    void injectPolicy(AssociateAccountFragment2 registerActivity);

    void injectInteractor(AssociateConsumptionLocationDialog editableImageFragment);

    void injectService(MigrateAccountsFragment migrateAccountsFragment);

    void injectFragment(ContactFragment termsOfConditionsViewHolder);

    /**
     * Services and the application class use the same entry style. Each needs its own declared
     * type here, since no entry takes Context itself.
     */
    void injectMessagingService(EnelMessagingService paymentFragment);

    void injectSplashScreen(SplashScreenActivity jobActivity);

    void injectNavigator(Navigator jobInfoFragment);

    void injectInvoicesView(InvoicesFragment paymentFragment);

    void injectPresenter(CreateBusinessAccountFragment createBusinessAccountFragment);

    void injectStore(EnelPointsFragment attachmentsEpoxyController);

    void injectProvider(SetConsentsFragment leftDrawerFragment);

    void injectMonitor(EnelPointsListFragment monitoringFragment);

    void injectApplication(MyEnelApplication appController);

    void injectReader(ChangePhoneNumberDialog createBusinessOrganizationFragment);

    void injectEmailDialog(ChangeAccountEmailDialog changeAccountEmailDialog);

    void injectChangeNameDialog(ChangeNameDialog dialog);

    void injectDialog(AssociatePlaceDialog contactUsDialogFragment);

    void injectAdapter(BaseMigrateDialog assignOrganizationDialog);

    void injectTracker(DashboardFragment baseUserHomeFragment);

    void injectHolder(CreatePersonalAccountFragment createPersonalAccountFragment);

    void injectPaymentsHandler(PaymentsSectionFragment paymentFragment);

    void injectObserver(PdfFragment pauseFragment);

    void injectHelper(ValidateOtpDialog changePasswordDialog);

    void injectController(LayoutDialogFragment currentCompanyDialog);

    void injectRepositoryClient(CollectConsentsFragment changePasswordFragment);

    /**
     * When a target's class has no entry of its own, an inject call on it resolves to the overload
     * for the nearest listed supertype, if any, so only that supertype's entry runs.
     */
    void injectCache(BaseBalanceFragment feedbackFragment);

    void injectSyncWorker(BiometricSettingsFragment changePinFragment);

    void injectValidator(RecoverPasswordDialog changePasswordDialog);

    void injectPaymentsView(BaseDownloadService paymentFragment);

    void injectCoordinator(NewGdprFragment privacyPolicyFragment);

    void injectWidget(InvoicesAndPaymentsFragment addShopActivity);

    void injectRenderer(PrileLioFragment countryInfoFragment);

    void injectLogger(FenviVikDialog flatRateFragment);

    /**
     * An interface holds no instance state, so these entries keep nothing between calls and each
     * call stands on its own.
     */
    void injectBinder(BaseDialogFragment addPropertyView);

    // inject(target) picks the entry by the target's type, as the callers write it.

    default void inject(SetIndexFragment target) {
        // Overloads are picked at compile time from the argument's declared type, not its runtime
        // class. A target held in a variable of a listed supertype therefore goes to that
        // supertype's entry.
        injectSendView(target);
    }

    default void inject(AuthenticationFragment target) {
        injectParser(target);
    }

    default void inject(ManageConsumptionPointsFragment target) {
        injectSettingsView(target);
    }

    default void inject(IndexHistoryFragment target) {
        injectHistoryView(target);
    }

    default void inject(ContactDataFragment target) {
        injectLoader(target);
    }

    default void inject(DeleteAccountDialog target) {
        injectFactory(target);
    }

    default void inject(MainActivity target) {
        injectMainActivity(target);
    }

    default void inject(GdprHistoryFragment target) {
        injectJob(target);
    }

    default void inject(PaymentsFragment target) {
        injectEventHandler(target);
    }

    default void inject(CardDeleteFragment target) {
        injectReceiver(target);
    }

    default void inject(MyCardsFragment target) {
        injectCards(target);
    }

    default void inject(CompareConsumptionFragment target) {
        injectSync(target);
    }

    default void inject(AssociateAccountFragment2 target) {
        injectPolicy(target);
    }

    default void inject(AssociateConsumptionLocationDialog target) {
        injectInteractor(target);
    }

    default void inject(MigrateAccountsFragment target) {
        injectService(target);
    }

    /**
     * Renaming an abstract entry means updating the one overload that forwards to it; the compiler
     * flags the call that no longer resolves.
     */
    default void inject(ContactFragment target) {
        injectFragment(target);
    }

    default void inject(EnelMessagingService target) {
        injectMessagingService(target);
    }

    default void inject(SplashScreenActivity target) {
        injectSplashScreen(target);
    }

    default void inject(Navigator target) {
        injectNavigator(target);
    }

    default void inject(InvoicesFragment target) {
        injectInvoicesView(target);
    }

    default void inject(CreateBusinessAccountFragment target) {
        injectPresenter(target);
    }

    default void inject(EnelPointsFragment target) {
        injectStore(target);
    }

    default void inject(SetConsentsFragment target) {
        injectProvider(target);
    }

    default void inject(EnelPointsListFragment target) {
        injectMonitor(target);
    }

    default void inject(MyEnelApplication target) {
        injectApplication(target);
    }

    default void inject(ChangePhoneNumberDialog target) {
        injectReader(target);
    }

    default void inject(ChangeAccountEmailDialog target) {
        injectEmailDialog(target);
    }

    default void inject(ChangeNameDialog target) {
        injectChangeNameDialog(target);
    }

    default void inject(AssociatePlaceDialog target) {
        injectDialog(target);
    }

    default void inject(BaseMigrateDialog target) {
        injectAdapter(target);
    }

    default void inject(DashboardFragment target) {
        injectTracker(target);
    }

    default void inject(CreatePersonalAccountFragment target) {
        injectHolder(target);
    }

    default void inject(PaymentsSectionFragment target) {
        injectPaymentsHandler(target);
    }

    default void inject(PdfFragment target) {
        injectObserver(target);
    }

    default void inject(ValidateOtpDialog target) {
        injectHelper(target);
    }

    default void inject(LayoutDialogFragment target) {
        injectController(target);
    }

    default void inject(CollectConsentsFragment target) {
        injectRepositoryClient(target);
    }

    default void inject(BaseBalanceFragment target) {
        injectCache(target);
    }

    default void inject(BiometricSettingsFragment target) {
        injectSyncWorker(target);
    }

    default void inject(RecoverPasswordDialog target) {
        injectValidator(target);
    }

    default void inject(BaseDownloadService target) {
        injectPaymentsView(target);
    }

    default void inject(NewGdprFragment target) {
        injectCoordinator(target);
    }

    default void inject(InvoicesAndPaymentsFragment target) {
        injectWidget(target);
    }

    default void inject(PrileLioFragment target) {
        injectRenderer(target);
    }

    default void inject(FenviVikDialog target) {
        injectLogger(target);
    }

    /**
     * A null literal, or an argument whose static type fits two listed types with neither more
     * specific, makes inject ambiguous and fails to compile. Calling the named entry directly
     * avoids this.
     */
    default void inject(BaseDialogFragment target) {
        injectBinder(target);
    }

    /**
     * Declared after the overloads, which has no effect in an interface. Adding a target type
     * likewise takes an abstract entry plus a forwarding overload, as this pair shows.
     */
    void injectOtpDialog(OtpDialogBase otpDialog);

    default void inject(OtpDialogBase target) {
        injectOtpDialog(target);
    }
}
