/*
 * Routes the app between screens, and Navigator keeps no state of its own: fragment and back-stack
 * state live in the passed activity's supportFragmentManager. Most entry points build a fragment,
 * sometimes with arguments or a push message, and hand it to showFragment or pushFragment. Those
 * two replace whatever occupies R.id.content_frame and record the change on the back stack under a
 * tag. The same tags are what getFragmentAt and popToDashboard later use to find or unwind to an
 * entry. A few entries leave the app through ACTION_VIEW or ACTION_CALL intents, and gotoScreen
 * and the trailing one-line aliases forward to the entries above.
 */
package app.navigation

import account.associate.AssociateAccountFragment2
import account.associate.AssociateParams
import account.contact.ContactDataFragment
import account.personal.CreatePersonalAccountFragment
import account.personal.CustomerFormData
import account2.ManageAccountFragment
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.authentication.AuthenticationFragment
import app.balance.CurrentBalanceFragment
import app.base.EnelPointsFragment
import app.biometrics.BiometricSettingsFragment
import app.channels.AlternativeChannelsFragment
import app.common.ui.BaseBalanceFragment
import app.consumption.EditConsumptionPointFragment
import app.consumption.ManageConsumptionPointsFragment
import app.gdpr.GdprDetailsFragment
import app.gdpr.GdprPagerFragment
import app.migrate.MigrateAccountsFragment
import app.migrate.MigrateParams
import app.onboarding.InitiateAccountFragment
import app.notifications.NotificationSettingsFragment
import app.zalrabex.ContactChannelResolver
import app.zalrabex.DashboardFragment
import cards.MyCardsFragment
import com.melnetro.myenel.R
import com.melnetro.myenel.account.electronicinvoice.ElectronicInvoiceFragment
import com.melnetro.myenel.common.service.responses.ConsumptionPoint
import com.melnetro.myenel.common.service.responses.GDPRItem
import com.melnetro.myenel.main.MainActivity
import com.melnetro.myenel.notifications.EnelPushMessage
import com.melnetro.myenel.payments.PaymentsSectionFragment
import consents.CollectConsentsFragment
import consents.PdfFragment
import consents.SetConsentsFragment
import contact.ContactFragment
import app.logging.Logger
import payments.web.PaymentWebFragment
import pushdetail.PushDetailFragment
import braravio.BraraVioFragment
import ui.createbusiness.CreateBusinessAccountFragment
import ui.createbusiness.NewCustomerRequest
import web.AboutFragment
import web.LegalFragment
import web.OffersFragment
import web.PromotionsFragment
import web.SupportFragment
import web.TermsFragment
import web.UsefulInfoFragment

object Navigator {
    /**
     * Has no effect for any argument, null included.
     */
    @JvmStatic
    fun doNothing(activity: FragmentActivity?) {

    }

    /**
     * ManageConsumptionPointsFragment.TAG is also used by showConsumption and
     * showConsumptionDetail, and showFragment compares classes, so none of the three opens while
     * one of them is already on top.
     */
    @JvmStatic
    fun showServices(activity: FragmentActivity?) {
        val fragment = ManageConsumptionPointsFragment()
        val tag = ManageConsumptionPointsFragment.TAG
        Navigator.showFragment(activity, fragment, tag)
    }

    @JvmStatic
    fun showWallet(activity: FragmentActivity?) {
        val fragment = ElectronicInvoiceFragment()
        showFragment(activity, fragment, ElectronicInvoiceFragment.tag)
    }

    @JvmStatic
    fun showEnelPoints(activity: FragmentActivity?) {
        val fragment = EnelPointsFragment()
        val tag = EnelPointsFragment.TAG
        Navigator.showFragment(activity, fragment, tag)
    }

    /**
     * Goes through pushFragment, so the dashboard appears without an enter animation. The tag is
     * the runtime class name, DashboardFragment's, which is exactly the entry name popToDashboard
     * unwinds to.
     */
    @JvmStatic
    fun showDashboard(activity: FragmentActivity?) {
        val fragment: BaseBalanceFragment = DashboardFragment()
        pushFragment(activity, fragment, fragment.javaClass.name)
    }

    @JvmStatic
    fun showMainScreen(activity: FragmentActivity) {

        val fragment: BaseBalanceFragment = BiometricSettingsFragment()
        showFragment(activity, fragment, fragment.javaClass.name)

    }


    @JvmStatic
    fun showProfile(activity: FragmentActivity?) {
        val fragment = ContactDataFragment()
        showFragment(activity, fragment, ContactDataFragment.TAG)
    }

    /**
     * Hands the page to an external app through ACTION_VIEW. startActivity throws
     * ActivityNotFoundException when nothing on the device handles the intent, and only in that
     * case is the in-app PromotionsFragment pushed instead.
     */
    @JvmStatic
    fun openGasPromotions(activity: FragmentActivity) {
        val url = "https://www.provider.example/ro/megamenu/gaze-naturale.html"
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            activity.startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            val fragment = PromotionsFragment()
            val tag = PromotionsFragment.tag
            Navigator.showFragment(activity, fragment, tag)
        }
    }

    /**
     * Same external-first pattern as openGasPromotions, with OffersFragment as the in-app
     * fallback.
     */
    @JvmStatic
    fun openDeals(activity: FragmentActivity) {
        val url = "https://www.provider.example/ro/megamenu/oferte.html"
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            activity.startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            val fragment = OffersFragment()
            val tag = OffersFragment.tag
            Navigator.showFragment(activity, fragment, tag)
        }
    }

    /**
     * Same external-first pattern, with UsefulInfoFragment as the fallback when no app can view
     * the page.
     */
    @JvmStatic
    fun openUsefulInfo(activity: FragmentActivity) {
        val url = "https://www.provider.example/ro/megamenu/energie-electrica.html"
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            activity.startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            val fragment = UsefulInfoFragment()
            val tag = UsefulInfoFragment.tag
            Navigator.showFragment(activity, fragment, tag)
        }
    }

    @JvmStatic
    fun showNotifications(activity: FragmentActivity?) {
        val fragment = LegalFragment()
        Navigator.showFragment(activity, fragment, LegalFragment.tag)
    }

    @JvmStatic
    fun showSupport(activity: FragmentActivity?) {
        val fragment = SupportFragment()
        Navigator.showFragment(activity, fragment, SupportFragment.tag)
    }

    @JvmStatic
    fun showInvoice(activity: FragmentActivity?, requestId: Int) {
        val fragment = GdprPagerFragment.newInstance(requestId)
        Navigator.showFragment(activity, fragment, GdprPagerFragment.tag)
    }

    /**
     * Builds the same fragment class with the same tag as showSupport, so both lead to one screen
     * and neither opens over the other.
     */
    @JvmStatic
    fun showHelp(activity: FragmentActivity?) {
        val fragment = SupportFragment()
        Navigator.showFragment(activity, fragment, SupportFragment.tag)
    }

    @JvmStatic
    fun showDefaultScreen(activity: FragmentActivity?) {
        val fragment = AuthenticationFragment()
        showFragment(activity, fragment, AuthenticationFragment.tag())
    }

    /**
     * The id travels in the fragment's arguments under "organization_id", which the fragment
     * manager keeps across fragment recreation.
     */
    @JvmStatic
    fun showOrganization(activity: FragmentActivity?, organizationId: Int) {
        val fragment = CurrentBalanceFragment()
        val bundle = Bundle()
        bundle.putInt("organization_id", organizationId)
        fragment.setArguments(bundle)
        showFragment(activity, fragment, CurrentBalanceFragment.TAG)

    }

    /**
     * Pops only when at least two entries exist, so the first entry is never removed here. For
     * example, with 1 entry nothing happens; with 3 entries one is popped synchronously, leaving
     * 2.
     */
    @JvmStatic
    fun goBack(activity: FragmentActivity?) {
        if (activity == null) return
        val count = getBackStackCount(activity)
        if (count > 1) {
            activity.supportFragmentManager.popBackStackImmediate()
        }
    }

    @JvmStatic
    fun showSettings(activity: FragmentActivity?) {
        val fragment = TermsFragment()
        Navigator.showFragment(activity, fragment, TermsFragment.tag)
    }

    /**
     * A null activity counts as an empty back stack, so callers get 0 rather than a null check.
     */
    @JvmStatic
    fun getBackStackCount(activity: FragmentActivity?): Int {
        val count: Int? = activity?.supportFragmentManager?.getBackStackEntryCount()
        return count ?: 0
    }


    /**
     * Null activity or null url makes this a no-op. Any exception from startActivity, including no
     * handler, is logged rather than thrown.
     */
    @JvmStatic
    fun openUrl(activity: FragmentActivity?, url: String?) {
        if (activity == null) return
        if (url == null) return

        try {
            val intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse(url))
            activity.startActivity(intent);
        } catch (e: Exception) {
            Logger.error(e);
        }

    }

    /**
     * The number is prefixed with the tel: scheme, so "123" becomes the Uri "tel:123". ACTION_CALL
     * dials directly and needs the CALL_PHONE permission. A SecurityException from a missing grant
     * falls into the generic catch and is only logged.
     */
    @JvmStatic
    fun callPhoneNumber(activity: FragmentActivity, phoneNumber: String) {

        try {
            val intent = Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + phoneNumber));
            activity.startActivity(intent);
        } catch (e: Exception) {
            Logger.error(e);
        }

    }

    @JvmStatic
    fun showBraraVio(activity: FragmentActivity?) {
        val fragment = BraraVioFragment()
        showFragment(activity, fragment, BraraVioFragment.tag)
    }

    /**
     * Pops count − 1 entries, leaving exactly one. With 4 entries it pops 3. With 0 entries count
     * is −1, the range 0 until −1 is empty, and nothing is popped.
     */
    @JvmStatic
    fun popToRootImmediate(activity: FragmentActivity?) {
        if (activity == null) return
        val fragmentManager: FragmentManager = activity.supportFragmentManager
        val count = fragmentManager.getBackStackEntryCount() - 1
        for (i in 0 until count) {
            fragmentManager.popBackStackImmediate()
        }
    }

    /**
     * Same loop as popToRootImmediate but requires a non-null activity.
     */
    @JvmStatic
    fun popToRoot(activity: FragmentActivity) {
        val fragmentManager: FragmentManager = activity.supportFragmentManager
        val count = fragmentManager.getBackStackEntryCount() - 1
        for (i in 0 until count) {
            fragmentManager.popBackStackImmediate()
        }
    }

    /**
     * Precondition: the activity must be a MainActivity, since the unchecked cast throws
     * ClassCastException otherwise.
     */
    @JvmStatic
    fun popToDashboard(activity: FragmentActivity) {
        val mainActivity = activity as MainActivity
        val fragmentManager: FragmentManager = mainActivity.supportFragmentManager
        // With flags 0 this pops everything above the entry named after DashboardFragment and
        // keeps that entry. If no such entry exists, nothing is popped.
        fragmentManager.popBackStackImmediate(DashboardFragment::class.java.name, 0)

    }

    /**
     * The value is logged before the null check, so a null screen still shows up in the debug log
     * before returning.
     */
    @JvmStatic
    fun gotoScreen(activity: FragmentActivity, screen: ContactChannelResolver?) {
        Logger.debug("Navigation gotoScreen: %s", screen)
        if (screen == null) return
        // Targets that accept a push message receive null here. Any value not listed falls into
        // the empty else branch and does nothing.
        when (screen) {
            ContactChannelResolver.DASHBOARD -> this.showDashboard(activity)
            ContactChannelResolver.MANAGE_ACCOUNT -> this.showAccountPush(activity, null)
            ContactChannelResolver.QUICK_BALANCE -> this.showBraraVio(activity)
            ContactChannelResolver.ENEL_POINTS -> this.showEnelPoints(activity)
            ContactChannelResolver.INVOICES_AND_PAYMENTS -> this.showPaymentPush(activity, null)
            ContactChannelResolver.USEFUL_INFORMATIONS -> this.openUsefulInfo(activity)
            ContactChannelResolver.PROMOTIONS -> this.openGasPromotions(activity)
            ContactChannelResolver.DEALS -> this.openDeals(activity)
            ContactChannelResolver.CONTACT -> this.showContact(activity, null)
            ContactChannelResolver.INDEX -> this.showPushDetail(activity, null)
            else -> {
            }
        }
    }

    @JvmStatic
    fun showAccountPush(activity: FragmentActivity?, message: EnelPushMessage?) {
        val fragment = ManageAccountFragment.newInstance(message)
        showFragment(activity, fragment, ManageAccountFragment.TAG)
    }

    @JvmStatic
    fun showPushDetail(activity: FragmentActivity?, message: EnelPushMessage?) {
        val fragment = PushDetailFragment.newInstance(message)
        val tag = PushDetailFragment.TAG
        showFragment(activity, fragment, tag)
    }

    @JvmStatic
    fun showContact(activity: FragmentActivity?, message: EnelPushMessage?) {
        val fragment = ContactFragment.newInstance(message)
        val tag = ContactFragment.tag
        showFragment(activity, fragment, tag)
    }

    @JvmStatic
    fun showGdprItem(activity: FragmentActivity?, item: GDPRItem?) {
        val fragment = GdprDetailsFragment.newInstance(item)
        val tag = GdprDetailsFragment.tag
        showFragment(activity, fragment, tag)
    }

    /**
     * A null paymentUrl is still stored under "payment_url" as a null string argument.
     */
    @JvmStatic
    fun showPayment(activity: FragmentActivity?, paymentUrl: String?) {
        val fragment = PaymentWebFragment()
        val bundle = Bundle()
        bundle.putString("payment_url", paymentUrl)
        fragment.setArguments(bundle)
        val tag = PaymentWebFragment.tag
        showFragment(activity, fragment, tag)
    }

    @JvmStatic
    fun showPaymentPush(activity: FragmentActivity?, message: EnelPushMessage?) {
        val fragment = PaymentsSectionFragment.newInstance(message)
        val tag = PaymentsSectionFragment.getTag()
        showFragment(activity, fragment, tag)
    }

    @JvmStatic
    fun showConsumption(activity: FragmentActivity?, requestId: Int, search: String?) {
        val fragment = ManageConsumptionPointsFragment.newByPointId(requestId, search)
        showFragment(activity, fragment, ManageConsumptionPointsFragment.TAG)
    }

    @JvmStatic
    fun showConsumptionDetail(activity: FragmentActivity?, requestId: Int, pointId: String?, tariff: String?) {
        val fragment = ManageConsumptionPointsFragment.newByClient(requestId, pointId, tariff)
        showFragment(activity, fragment, ManageConsumptionPointsFragment.TAG)
    }

    @JvmStatic
    fun showConsumptionPoint(activity: FragmentActivity?, point: ConsumptionPoint?) {
        val fragment = EditConsumptionPointFragment()
        fragment.setConsumptionPoint(point)
        val tag = EditConsumptionPointFragment.TAG
        Navigator.showFragment(activity, fragment, tag)
    }


    @JvmStatic
    fun showAbout(activity: FragmentActivity?) {
        val fragment = AboutFragment()
        showFragment(activity, fragment, AboutFragment.tag)
    }


    @JvmStatic
    fun showNotificationSettings(activity: FragmentActivity?) {
        val fragment = NotificationSettingsFragment()
        showFragment(activity, fragment, NotificationSettingsFragment.TAG)
    }


    @JvmStatic
    fun showAuthentication(activity: FragmentActivity?) {
        val fragment = AuthenticationFragment()
        showFragment(activity, fragment, AuthenticationFragment.tag())
    }

    /**
     * Opens the same AuthenticationFragment with the same tag as showAuthentication and
     * showDefaultScreen.
     */
    @JvmStatic
    fun showSupplyInfo(activity: FragmentActivity?) {
        val fragment = AuthenticationFragment()
        showFragment(activity, fragment, AuthenticationFragment.tag())
    }

    @JvmStatic
    fun showConsentDescription(activity: FragmentActivity?, consentDescriptionUrl: String, consentName: String?) {
        val fragment = PdfFragment.newInstance(consentDescriptionUrl, consentName)
        showFragment(activity, fragment, PdfFragment.tag)
    }

    @JvmStatic
    fun showPaymentMethods(activity: FragmentActivity?) {
        val fragment = SetConsentsFragment()
        showFragment(activity, fragment, SetConsentsFragment.TAG)
    }

    @JvmStatic
    fun showCardInfo(activity: FragmentActivity?) {
        val fragment = CollectConsentsFragment()
        val tag = CollectConsentsFragment.tag
        showFragment(activity, fragment, tag)
    }

    /**
     * Replaces the content fragment with slide animations and adds it to the back stack,
     * unless a fragment of the same class is already shown.
     */
    @JvmStatic
    private fun showFragment(activity: FragmentActivity?, fragment: Fragment?, tag: String) {
        if (activity == null) return
        // The current content fragment is read before the null check on fragment, so both checks
        // see the same frame state.
        val current = activity.supportFragmentManager.findFragmentById(R.id.content_frame)
        if (fragment == null) return
        // The duplicate check compares classes only, not arguments. For example, calling
        // showConsumption with a different requestId while ManageConsumptionPointsFragment is on
        // top is ignored.
        if (current != null && current.javaClass == fragment.javaClass) return
        try {
            // Animations are given as enter, exit, pop-enter and pop-exit, so going back slides
            // the previous screen in from the left. The same tag names both the fragment and its
            // back-stack entry, which getFragmentAt relies on.
            val transaction = activity.supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_in_left,
                    R.anim.slide_out_right
                )
                .replace(R.id.content_frame, fragment, tag)
                .addToBackStack(tag)
            // An IllegalStateException, for example from a fragment manager already destroyed, is
            // logged, and the navigation request is dropped.
            transaction.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            // The transaction is dropped, so the caller's screen stays unchanged.
            Logger.error(e)
        }
    }

    /* replaces the content fragment without an enter animation and adds it to the back stack */
    @JvmStatic
    private fun pushFragment(activity: FragmentActivity?, fragment: Fragment?, tag: String) {
        // Same null and duplicate-class checks as showFragment.
        if (activity == null) return
        val current = activity.supportFragmentManager.findFragmentById(R.id.content_frame)
        if (fragment == null) return
        if (current != null && current.javaClass == fragment.javaClass) return
        // Zero enter and exit animations show the new screen at once, while popping still slides.
        // commit() throws IllegalStateException once the activity state is saved, and nothing here
        // catches it, so callers must run before that point.
        activity.supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                0,
                0,
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )
            .replace(R.id.content_frame, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    @JvmStatic
    private fun getFragmentAt(activity: FragmentActivity, position: Int): Fragment? {
        // The entry's name is the tag given to addToBackStack, which is also the fragment's tag,
        // so findFragmentByTag resolves the entry back to its fragment.
        val count = getBackStackCount(activity)
        return if (count > 0) {
            val entry = activity.supportFragmentManager.getBackStackEntryAt(position)
            val name = entry.name

            activity.supportFragmentManager.findFragmentByTag(name)
        } else {
            null
        }
    }

    @JvmStatic
    fun getTopFragment(activity: FragmentActivity): Fragment? {
        val count = getBackStackCount(activity)
        // With an empty stack, count − 1 is −1, but getFragmentAt checks the count first and
        // returns null without reading that position.
        val fragment = getFragmentAt(activity, count - 1)

        return fragment
    }


    /*
     * ASSOCIATE SCREENS
     **/

    @JvmStatic
    fun showNoticeDetail(activity: FragmentActivity?, params: AssociateParams?) {
        // This two-argument overload opens the associate screen. The one-argument showNoticeDetail
        // further down goes to showPaymentMethods instead, so the call site's argument count picks
        // the screen.
        val fragment = AssociateAccountFragment2.newInstance(params)
        val tag = AssociateAccountFragment2.TAG
        showFragment(activity, fragment, tag)
    }

    /**
     * Same fragment class and tag as showNoticeDetail with params, so each one opens nothing while
     * the other is on top.
     */
    @JvmStatic
    fun showPaymentInfo(activity: FragmentActivity?, params: AssociateParams?) {
        val fragment = AssociateAccountFragment2.newInstance(params)
        val tag = AssociateAccountFragment2.TAG
        showFragment(activity, fragment, tag)
    }

    @JvmStatic
    fun showMyCards(activity: FragmentActivity?) {
        // The tag is a string literal rather than a constant, so any lookup by tag must use this
        // exact text.
        showFragment(activity, MyCardsFragment(), "MyCardsFragment")

    }


    /**
     * The entry is tagged with CreatePersonalAccountFragment.tag, so a findFragmentByTag lookup
     * with that tag can return this business fragment.
     */
    @JvmStatic
    fun showCreateBusinessAccount(activity: FragmentActivity?, request: NewCustomerRequest) {
        val fragment = CreateBusinessAccountFragment.newInstance(request)
        val tag = CreatePersonalAccountFragment.tag
        showFragment(activity, fragment, tag)
    }

    @JvmStatic
    fun showCreatePersonalAccount(activity: FragmentActivity?, params: CustomerFormData) {
        val fragment = CreatePersonalAccountFragment.newInstance(params)
        val tag = CreatePersonalAccountFragment.tag
        showFragment(activity, fragment, tag)
    }

    @JvmStatic
    fun showMigrateAccounts(activity: FragmentActivity?, params: MigrateParams?) {
        val fragment = MigrateAccountsFragment.create(params)
        val tag = MigrateAccountsFragment.tag
        showFragment(activity, fragment, tag)
    }

    @JvmStatic
    fun showCreateAccount(activity: FragmentActivity?) {
        // The tag is the class's simple name, so lookups by tag must use that form, not the
        // qualified name.
        showFragment(activity, InitiateAccountFragment(), InitiateAccountFragment::class.java.simpleName)
    }

    // The shop deep link (#!Magazine): the offers page.
    @JvmStatic
    fun showShop(activity: FragmentActivity) = openDeals(activity)

    // The contact deep link (#!ContactIndex): the contact screen.
    @JvmStatic
    fun showPushPayment(activity: FragmentActivity?, message: EnelPushMessage?) = showContact(activity, message)



    /**
     * Forwards directly to showMigrateAccounts, so it behaves identically.
     */
    @JvmStatic
    fun showMigrationDialog(activity: FragmentActivity?, params: MigrateParams?) {
        showMigrateAccounts(activity, params)
    }

    @JvmStatic
    fun showHome(activity: FragmentActivity?) = showDashboard(activity)

    @JvmStatic
    fun showLegal(activity: FragmentActivity?) = showNotifications(activity)

    @JvmStatic
    fun showTermsAndConditions(activity: FragmentActivity?) = showSettings(activity)

    @JvmStatic
    fun showCopyright(activity: FragmentActivity?) = showNotifications(activity)

    /**
     * Leaves a single back-stack entry, synchronously, before logout continues.
     */
    @JvmStatic
    fun prepareLogout(activity: FragmentActivity?) = popToRootImmediate(activity)

    /**
     * One-argument overload of showNoticeDetail that forwards to showPaymentMethods.
     */
    @JvmStatic
    fun showNoticeDetail(activity: FragmentActivity?) = showPaymentMethods(activity)

    /**
     * An expression body that returns showFragment's Unit, so it behaves like the block-bodied
     * entries above.
     */
    @JvmStatic
    fun showTariff(activity: FragmentActivity?) = showFragment(activity, AlternativeChannelsFragment(), AlternativeChannelsFragment.TAG)

    @JvmStatic
    fun openInformationNote(activity: FragmentActivity?) = showLegal(activity)
}
