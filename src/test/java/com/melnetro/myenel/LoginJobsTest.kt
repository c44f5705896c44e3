/*
 * Exercises login, fingerprint sign-in, password recovery and change, one-time-code dialogs and
 * the login-phone prompt against the stub server. Before each test, the fake key store is
 * installed empty and the shadow BiometricManager reports that biometrics can be used. This lets
 * the app create and unlock its biometric cipher. The private helpers at the end act as the user:
 * they type or tap and then settle the main looper, answer the topmost alert, and fake a
 * fingerprint touch through private fields of the biometric library and of Robolectric's prompt
 * shadow. Stored credentials are checked by decoding the Base64 auth back to "user:password".
 */
package com.melnetro.myenel

import android.content.DialogInterface
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.authentication.ChangePasswordDialog
import app.authentication.RecoverPasswordDialog
import app.biometrics.BiometricSettingsFragment
import app.session.AppPreferences
import app.session.BiometricPreferences
import app.username.ChangeUsernameDialog
import app.zalrabex.DashboardFragment
import com.google.android.material.textfield.TextInputLayout
import com.melnetro.myenel.account.authentication.profile.update.ProfileUpdateDialog
import com.melnetro.myenel.common.utils.BasicAuthUtils
import com.melnetro.myenel.main.MainActivity
import consents.CollectConsentsFragment
import consents.SetConsentsFragment
import java.time.Duration
import java.util.concurrent.Executor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import otp.ValidateOtpDialog
import android.hardware.biometrics.BiometricPrompt as SystemPrompt

/** Log in, fingerprint, recover and change the password, one-time codes, login phone. */
class LoginJobsTest : AppTest() {
    /**
     * Getters, so each use reads the current application and the server's current record,
     * including changes made during the test.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    private val ana get() = server.state().account("ana@example.ro")

    @Before
    fun device() {
        // Must run before the app first uses the key store; emptying it means no fingerprint key
        // from an earlier test is found.
        FakeAndroidKeyStore.install()
        biometrics(true)
    }

    @Test
    fun logInRunsTheAccountCallsAndOpensTheDashboard() {
        val main = launch()
        logIn(main, "ana@example.ro", "Parola123")
        // After a password login, the app offers to turn on the fingerprint; the offer is found by
        // its text among all dialogs shown so far.
        assertTrue(ShadowDialog.getShownDialogs().any { screenText(it.window!!.decorView).contains(context.getString(R.string.biometric_enable_text)) })
        assertEquals(
            listOf("GetToken", "GetConsentsUser", "GetProfileAccount", "LastAccessedConsumptionLocation",
                "ConsumptionLocationsAssociatedV1", "InfoClient", "GetUserSalesCampaigns"),
            server.calls().map { it.substringBefore(' ') }.filter { it != "VersionCheck" }.take(7))
        assertTrue(AppPreferences.isUserLoggedIn(context))
        assertTrue(topFragment(main) is DashboardFragment)
        assertEquals("ana@example.ro:Parola123", BasicAuthUtils.decodeBase64(AppPreferences.getUserAuth(context)))
    }

    @Test
    fun wrongCredentialsShowTheServerErrorAndABadUsernameIsNotSent() {
        val main = launch()
        attempt(main, "ana@example.ro", "Gresita123")
        // The task tries a failed call three times (RetryingServiceTask).
        assertEquals(setOf("GetToken 400"), server.calls().filter { it.startsWith("GetToken") }.toSet())
        assertEquals(context.getString(R.string.txt_validate_message), layoutError(main.window.decorView, R.id.et_password_input_layout))
        assertTrue(alertText().contains(context.getString(R.string.error)))
        assertFalse(AppPreferences.isUserLoggedIn(context))
        // Closes the error alert so that alert() later finds the next one, not this one.
        answer(DialogInterface.BUTTON_POSITIVE)

        val tries = server.calls().count { it.startsWith("GetToken") }
        attempt(main, "ana", "Parola123")
        assertEquals(context.getString(R.string.invalid_username), layoutError(main.window.decorView, R.id.et_username_input_layout))
        // An unchanged count shows that "ana" is refused on the device before any token request.
        assertEquals(tries, server.calls().count { it.startsWith("GetToken") })
    }

    @Test
    fun aUserWithoutConsentsIsSentToTheConsents() {
        val main = launch()
        logIn(main, "ion@example.ro", "Parola456")
        assertTrue(topFragment(main) is SetConsentsFragment)
        assertFalse(AppPreferences.isUserLoggedIn(context))
    }

    @Test
    fun aLegacyUserCollectsConsentsForTheMigration() {
        val main = launch()
        logIn(main, "vechi@example.ro", "Vechi2020")
        assertTrue(topFragment(main) is CollectConsentsFragment)
    }

    @Test
    fun anIncompleteProfileIsCompletedBeforeTheDashboard() {
        // Clearing the CNP under the state's lock makes the profile incomplete before the app
        // starts.
        synchronized(server.state()) { ana.personalId = null }
        val main = launch()
        logIn(main, "ana@example.ro", "Parola123")
        assertTrue(shown(main, ProfileUpdateDialog::class.java) != null)
        // The login stops at the profile dialog, so none of the dashboard's account calls run.
        assertTrue(server.calls().none { it.startsWith("LastAccessedConsumptionLocation") })
        assertFalse(AppPreferences.isUserLoggedIn(context))
    }

    @Test
    fun fingerprintTurnsOnAtLoginAndSignsInAfterLogout() {
        val main = launch()
        attempt(main, "ana@example.ro", "Parola123")
        // Accepts the fingerprint offer, which opens the biometric prompt that touchSensor
        // answers.
        answer(DialogInterface.BUTTON_POSITIVE)
        touchSensor(main)
        val saved = BiometricPreferences(context).getBiometricData()
        assertTrue(saved.isBiometricEnabled && saved.data != null)
        // With the fingerprint on, the stored auth keeps only "user:" and the saved biometric data
        // is not null; the password is no longer in the stored auth.
        assertEquals("ana@example.ro:", BasicAuthUtils.decodeBase64(AppPreferences.getUserAuth(context)))
        assertTrue(AppPreferences.isUserLoggedIn(context))

        shadowOf(main).clickMenuItem(R.id.logout)
        settle()
        assertFalse(AppPreferences.isUserLoggedIn(context))
        touchSensor(main)
        // The second successful token request comes from the fingerprint login, which needs the
        // saved data decrypted with the cipher unlocked by the touch.
        assertEquals(2, server.calls().count { it == "GetToken 200" })
        assertTrue(AppPreferences.isUserLoggedIn(context))
    }

    @Test
    fun fingerprintSettingTurnsOffAndOnOnlyAfterTheSensor() {
        val main = loggedIn()
        val box = openSecurity(main).requireView().findViewById<CheckBox>(R.id.bio_enable_checkbox)
        // loggedIn never accepts the fingerprint offer, so the setting starts off.
        assertFalse(box.isChecked)

        box.performClick(); settle()
        // A cancelled prompt leaves both the checkbox and the saved setting off.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(SystemPrompt.BIOMETRIC_ERROR_USER_CANCELED, "cancel")
        settle()
        assertFalse(box.isChecked)
        assertFalse(BiometricPreferences(context).getBiometricData().isBiometricEnabled)

        box.performClick(); settle()
        touchSensor(main)
        assertTrue(box.isChecked)
        assertEquals("ana@example.ro:", BasicAuthUtils.decodeBase64(AppPreferences.getUserAuth(context)))

        // Turning the fingerprint off also goes through the sensor, and it puts the full password
        // back into the stored auth.
        box.performClick(); settle()
        touchSensor(main)
        assertFalse(box.isChecked)
        assertEquals("ana@example.ro:Parola123", BasicAuthUtils.decodeBase64(AppPreferences.getUserAuth(context)))

        // With biometrics unavailable, the checkbox refuses to turn on and no touch is needed.
        biometrics(false)
        box.performClick(); settle()
        assertFalse(box.isChecked)
    }

    @Test
    fun recoverThePasswordWithACodeThenLogInWithTheNewOne() {
        val main = launch()
        val recover = openRecover(main)
        fill(recover, R.id.et_input_mode to "ana@example.ro", R.id.et_new_password to "Noua#2025", R.id.et_confirm_password to "Noua#2025")
        press(recover, R.id.btn_save)
        val otp = dialog<ValidateOtpDialog>(main).requireView()
        assertEquals(context.getString(R.string.recover_password_by_email_message), otp.findViewById<TextView>(R.id.tv_message).text.toString())
        // The code is read from the stub server's state, where the user would read it in the
        // email.
        fill(otp, R.id.et_otp_code to server.state().otpCode("ana@example.ro"))
        press(otp, R.id.btn_validate_otp_code)
        // The exact sequence of calls: no token call and nothing else except VersionCheck happens
        // during recovery.
        assertEquals(listOf("GetOtp 200", "VerifyOtp 200", "ResetPasswordUQID 200"), server.calls().filter { !it.startsWith("VersionCheck") })
        assertEquals("Noua#2025", ana.password)
        assertEquals(context.getString(R.string.options_saved_successfully), ShadowToast.getTextOfLatestToast())
        // Both the code dialog and the recover dialog have closed.
        assertTrue(dialogs(main.supportFragmentManager).isEmpty())

        logIn(main, "ana@example.ro", "Noua#2025")
        assertTrue(server.calls().contains("GetToken 200"))
        assertTrue(AppPreferences.isUserLoggedIn(context))
    }

    @Test
    fun recoverPasswordChecksTheFormAndTheUser() {
        val main = launch()
        val recover = openRecover(main)
        fill(recover, R.id.et_input_mode to "ana@example.ro", R.id.et_new_password to "Noua#2025", R.id.et_confirm_password to "Alta#2025")
        press(recover, R.id.btn_save)
        assertEquals(context.getString(R.string.different_passwords), layoutError(recover, R.id.et_new_password_input_layout))
        fill(recover, R.id.et_new_password to "noua2025", R.id.et_confirm_password to "noua2025")
        press(recover, R.id.btn_save)
        assertEquals(context.getString(R.string.invalid_password), layoutError(recover, R.id.et_new_password_input_layout))
        // Mismatched or too-weak passwords are caught on the device, so no code is requested.
        assertTrue(server.calls().none { it.startsWith("GetOtp") })

        fill(recover, R.id.et_input_mode to "nimeni@example.ro", R.id.et_new_password to "Noua#2025", R.id.et_confirm_password to "Noua#2025")
        press(recover, R.id.btn_save)
        // The code request for an unknown user returns status 200, yet the app shows the server's
        // error message and no password changes.
        assertEquals(setOf("GetOtp 200"), server.calls().filter { it.startsWith("GetOtp") }.toSet())
        assertTrue(alertText().contains("Utilizator necunoscut"))
        assertEquals("Parola123", ana.password)
    }

    @Test
    fun theCodeDialogRunsThreeMinutesThenResendsAndRefusesWrongOrEmptyCodes() {
        val main = launch()
        val recover = openRecover(main)
        fill(recover, R.id.et_input_mode to "ana@example.ro", R.id.et_new_password to "Noua#2025", R.id.et_confirm_password to "Noua#2025")
        press(recover, R.id.btn_save)
        val otp = dialog<ValidateOtpDialog>(main).requireView()
        val retry = otp.findViewById<View>(R.id.btn_retry)
        val chronometer = otp.findViewById<TextView>(R.id.chronometer)
        assertEquals(View.GONE, retry.visibility)
        // mm:ss below three minutes, counting down from the moment the code was sent.
        assertTrue(chronometer.text.matches(Regex("0[0-2]:[0-5]\\d")))

        press(otp, R.id.btn_validate_otp_code)
        assertEquals(context.getString(R.string.txt_validate_message), layoutError(otp, R.id.et_otp_code_input_layout))
        assertTrue(server.calls().none { it.startsWith("VerifyOtp") })
        // Moves the looper clock three minutes on, so the countdown ends and the resend button
        // appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3))
        assertEquals(View.VISIBLE, retry.visibility)
        assertTrue(chronometer.text.startsWith("00:0"))

        press(otp, R.id.btn_retry)
        assertEquals(2, server.calls().count { it == "GetOtp 200" })
        val second = server.state().otpCode("ana@example.ro")
        assertEquals(View.GONE, retry.visibility)
        // Picks a code that surely differs from the real one: "000000", unless that is the real
        // code, in which case "111111".
        fill(otp, R.id.et_otp_code to if (second == "000000") "111111" else "000000")
        press(otp, R.id.btn_validate_otp_code)
        assertTrue(alertText().contains("Codul de verificare este invalid"))
        answer(DialogInterface.BUTTON_POSITIVE)
        // A refused code clears the field for the next try.
        assertEquals("", otp.findViewById<EditText>(R.id.et_otp_code).text.toString())
        assertEquals("Parola123", ana.password)

        // The second code still works after a wrong try.
        fill(otp, R.id.et_otp_code to second)
        press(otp, R.id.btn_validate_otp_code)
        assertEquals("Noua#2025", ana.password)
    }

    @Test
    fun changeThePasswordFromSecurityWithItsRules() {
        val main = loggedIn()
        openSecurity(main)
        tap(main, R.id.change_password)
        val dialog = dialog<ChangePasswordDialog>(main).requireView()
        fill(dialog, R.id.et_new_password to "parola", R.id.et_verify_password to "parola")
        press(dialog, R.id.btn_save)
        assertEquals(context.getString(R.string.invalid_password), layoutError(dialog, R.id.et_new_password_input_layout))
        fill(dialog, R.id.et_new_password to "Schimb@t2025", R.id.et_verify_password to "Schimb@t2026")
        press(dialog, R.id.btn_save)
        assertEquals(context.getString(R.string.different_passwords), layoutError(dialog, R.id.et_verify_password_input_layout))
        assertTrue(server.calls().none { it.startsWith("ChangePasswordUQID") })

        fill(dialog, R.id.et_verify_password to "Schimb@t2025")
        press(dialog, R.id.btn_save)
        assertEquals("Schimb@t2025", ana.password)
        assertEquals("ana@example.ro:Schimb@t2025", BasicAuthUtils.decodeBase64(AppPreferences.getUserAuth(context)))
        assertEquals(context.getString(R.string.options_saved_successfully), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aMissingLoginPhoneIsConfirmedWithACodeAtLogin() {
        synchronized(server.state()) { ana.phone = null }
        val main = launch()
        logIn(main, "ana@example.ro", "Parola123")
        val dialog = dialog<ChangeUsernameDialog>(main).requireView()
        val phone = editText(dialog)
        phone.setText("0755000999")
        press(dialog, R.id.btn_accept)
        // Material's TextInputLayout wraps its EditText in an inner FrameLayout, so the layout
        // that shows the error is the field's grandparent.
        assertEquals(context.getString(R.string.txt_validate_phone_number), (phone.parent.parent as TextInputLayout).error)

        // A number that the stub state already gives to another account.
        phone.setText("+40733000222")
        press(dialog, R.id.btn_accept)
        assertTrue(alertText().contains(context.getString(R.string.phone_number_already_used)))
        answer(DialogInterface.BUTTON_POSITIVE)

        phone.setText("+40755000999")
        press(dialog, R.id.btn_accept)
        val otp = dialog<ValidateOtpDialog>(main).requireView()
        fill(otp, R.id.et_otp_code to server.state().otpCode("+40755000999"))
        press(otp, R.id.btn_validate_otp_code)
        settle(8)
        assertEquals("+40755000999", ana.phone)
        assertTrue(server.calls().contains("ChangeUsernameUQID 200"))
        assertTrue(AppPreferences.isUserLoggedIn(context))
    }

    @Test
    fun theNextStartAsksALoggedInUserForTheMissingLoginPhone() {
        // The first launch leaves the user logged in; the phone is cleared only after that, so
        // only the next start finds it missing.
        logIn(launch(), "ana@example.ro", "Parola123")
        synchronized(server.state()) { ana.phone = null }
        val main = launch()
        // The dialog is shown at startup and found by its tag rather than by a tap.
        val dialog = main.supportFragmentManager.findFragmentByTag("UpdateUsernameDialog") as ChangeUsernameDialog
        editText(dialog.requireView()).setText("+40755000888")
        press(dialog.requireView(), R.id.btn_accept)
        val otp = dialog<ValidateOtpDialog>(main).requireView()
        fill(otp, R.id.et_otp_code to server.state().otpCode("+40755000888"))
        press(otp, R.id.btn_validate_otp_code)
        assertEquals("+40755000888", ana.phone)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun anExpiredTokenIsRenewedWithTheStoredCredentials() {
        val main = loggedIn()
        // Every token the server holds becomes invalid, so the app's next call gets 401. It then
        // fetches a new token with the stored credentials and repeats the call, in the order
        // asserted below.
        server.state().expireTokens()
        val before = server.calls().size
        changePassword(main, "Schimb@t2025")
        assertEquals(listOf("ChangePasswordUQID 401", "GetToken 200", "ChangePasswordUQID 200"),
            server.calls().drop(before).filter { it.startsWith("ChangePasswordUQID") || it.startsWith("GetToken") })
        assertEquals("Schimb@t2025", ana.password)
        assertTrue(AppPreferences.isUserLoggedIn(context))
    }

    @Test
    fun aPasswordWithAColonRenewsTheToken() {
        // The stored auth joins user and password with a colon, so a colon inside the password
        // checks that token renewal still sends the whole password.
        synchronized(server.state()) { ana.password = "Par:ola123" }
        val main = launch().also { logIn(it, "ana@example.ro", "Par:ola123") }
        server.state().expireTokens()
        changePassword(main, "Schimb@t2025")
        assertEquals("Schimb@t2025", ana.password)
        assertTrue(AppPreferences.isUserLoggedIn(context))
    }

    @Test
    fun fingerprintSignsInWithALongPasswordWithAColon() {
        // 260 characters that include a colon; both the length and the colon must survive
        // encryption into the biometric data and decryption back.
        val password = "Par:ola123" + "x".repeat(250)
        synchronized(server.state()) { ana.password = password }
        val main = launch()
        attempt(main, "ana@example.ro", password)
        answer(DialogInterface.BUTTON_POSITIVE)
        touchSensor(main)
        shadowOf(main).clickMenuItem(R.id.logout)
        settle()
        touchSensor(main)
        assertEquals(2, server.calls().count { it == "GetToken 200" })
        assertTrue(AppPreferences.isUserLoggedIn(context))
    }

    // ---- the user's steps ----

    private fun biometrics(available: Boolean) =
        Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java)).setCanAuthenticate(available)

    /** Types the credentials and taps "log in", answering nothing that follows. */
    private fun attempt(main: MainActivity, user: String, password: String) {
        // Settles once more after the tap with extra passes, so the token call and whatever
        // follows it have finished.
        type(main, R.id.et_username, user)
        type(main, R.id.et_password, password)
        tap(main, R.id.btn_login)
        settle(8)
    }

    /** Ana logged in, without the fingerprint. */
    private fun loggedIn(): MainActivity = launch().also { logIn(it, "ana@example.ro", "Parola123") }

    /** Security (dashboard, My account, password). */
    private fun openSecurity(main: MainActivity): BiometricSettingsFragment {
        // The My account tile, then its password entry, which opens the security screen.
        tapTile(main, R.id.btn_my_enel_icon)
        tap(main, R.id.btn_password)
        return topFragment(main) as BiometricSettingsFragment
    }

    private fun changePassword(main: MainActivity, password: String) {
        openSecurity(main)
        tap(main, R.id.change_password)
        val dialog = dialog<ChangePasswordDialog>(main).requireView()
        fill(dialog, R.id.et_new_password to password, R.id.et_verify_password to password)
        press(dialog, R.id.btn_save)
        // Extra settling lets the change, and any token renewal with its retried call, finish
        // before the caller checks.
        settle(6)
    }

    private fun openRecover(main: MainActivity): View {
        tap(main, R.id.btn_recover_password)
        return dialog<RecoverPasswordDialog>(main).requireView()
    }

    /** The user's finger on the sensor: the system hands back the prompt's crypto object, unlocked. */
    private fun touchSensor(main: MainActivity) {
        settle()
        // androidx.biometric hosts its prompt in a fragment with this tag; the prompt must already
        // be open.
        val prompt = main.supportFragmentManager.findFragmentByTag("androidx.biometric.BiometricFragment")!!
        // The CryptoObject the app passed to authenticate, read from the fragment's private view
        // model; its Cipher is the one the app set up with the key-store key.
        val crypto = ReflectionHelpers.callInstanceMethod<androidx.biometric.BiometricPrompt.CryptoObject>(
            ReflectionHelpers.getField<Any>(prompt, "mViewModel"), "getCryptoObject")
        // Robolectric's prompt shadow keeps the pending framework authentication in a static
        // field, together with the callback and executor that androidx.biometric passed down.
        val session = ReflectionHelpers.getStaticField<Any>(ShadowBiometricPrompt::class.java, "currentAuthenticateSession")
        val callback = ReflectionHelpers.getField<SystemPrompt.AuthenticationCallback>(session, "callback")
        // AuthenticationResult has no public constructor, so it is built by reflection, wrapping
        // the app's cipher in a framework CryptoObject with the strong-biometric type.
        val result = ReflectionHelpers.callConstructor(SystemPrompt.AuthenticationResult::class.java,
            from(SystemPrompt.CryptoObject::class.java, SystemPrompt.CryptoObject(crypto.cipher!!)),
            from(Int::class.javaPrimitiveType, BiometricManager.Authenticators.BIOMETRIC_STRONG))
        // The callback runs on the executor the prompt was given, as the framework does, so
        // androidx.biometric forwards the success to the app.
        ReflectionHelpers.getField<Executor>(session, "executor").execute { callback.onAuthenticationSucceeded(result) }
        settle(8)
    }

    /**
     * Recurses into every child fragment manager and keeps only dialogs that are showing, parents
     * before their children.
     */
    private fun dialogs(fm: FragmentManager): List<DialogFragment> = fm.fragments.flatMap { f ->
        listOfNotNull((f as? DialogFragment)?.takeIf { it.dialog?.isShowing == true }) + dialogs(f.childFragmentManager)
    }

    private inline fun <reified T : DialogFragment> dialog(main: MainActivity): T =
        dialogs(main.supportFragmentManager).filterIsInstance<T>().last()

    /**
     * The shadow keeps every dialog ever shown, so only those still showing count, and the latest
     * of them is used.
     */
    private fun alert(): AlertDialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last { it.isShowing }

    private fun alertText() = screenText(alert().window!!.decorView)

    private fun answer(which: Int) {
        alert().getButton(which).performClick()
        settle(8)
    }

    private fun fill(root: View, vararg fields: Pair<Int, String>) =
        fields.forEach { (id, text) -> root.findViewById<EditText>(id).setText(text) }

    private fun press(root: View, id: Int) {
        root.findViewById<View>(id).performClick()
        settle()
    }

    private fun layoutError(root: View, id: Int): String? = root.findViewById<TextInputLayout>(id).error?.toString()

    /**
     * Depth-first search: runCatching turns a child that is neither EditText nor ViewGroup into
     * null so the search moves on; firstNotNullOf throws NoSuchElementException when no EditText
     * exists.
     */
    private fun editText(view: View): EditText = view as? EditText
        ?: (0 until (view as ViewGroup).childCount).firstNotNullOf { runCatching { editText(view.getChildAt(it)) }.getOrNull() }
}
