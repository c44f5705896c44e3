package app.account

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.R
import com.squareup.otto.Bus
import app.binding.DialogUpdateInfoClientBinding
import permissions.dispatcher.PermissionRequest
import app.dialog.AlertDialogBuilder
import app.dialog.BaseDialogFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import app.navigation.Navigator
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.editorActions
import com.jakewharton.rxbinding4.widget.textChanges

/**
 * Subclasses must implement initViews and onProfileSubmitted. viewModel must be assigned before
 * initBinding runs, because every setup step reads it.
 */
abstract class BaseMigrateDialog : BaseDialogFragment() {
  @Inject
  lateinit var eventBus: Bus

  @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

  open lateinit var viewModel: AccountActions

  private var bindingOrNull: DialogUpdateInfoClientBinding? = null

  /**
   * Throws NullPointerException if accessed before onCreateView sets bindingOrNull.
   */
  private val binding: DialogUpdateInfoClientBinding
    get() = bindingOrNull!!

  companion object {
    private fun onDeleteConfirmed(dialog: BaseMigrateDialog, di: DialogInterface, i: Int) {
      di.dismiss()
      dialog.viewModel.deleteAccount()
    }

    private fun onDeleteCancelled(di: DialogInterface, i: Int) {
      di.dismiss()
    }

    /**
     * The dialog interface may be null here. Dismissal is then skipped, but the permission request
     * still goes ahead.
     */
    private fun onPermissionAllowed(request: PermissionRequest, di: DialogInterface?, i: Int) {
      di?.dismiss()
      request.proceed()
    }

    private fun onPermissionDenied(request: PermissionRequest, di: DialogInterface, i: Int) {
      di.dismiss()
      request.cancel()
    }
  }

  abstract fun onProfileSubmitted(firstName: String, secondInput: String, thirdInput: String)

  private fun initBinding() {
    binding.apply {
      // Uses the view's lifecycle, so bound data stops updating once the view is destroyed.
      setLifecycleOwner(viewLifecycleOwner)
      setViewModel(viewModel.state())
      executePendingBindings()
    }
  }

  private fun bindInputListeners() {
    // throttleFirst ignores repeat taps within 1500 ms of the first, so a double tap submits only
    // once.
    addDisposable(
        binding.btnSend.clicks()
            .throttleFirst(1500, TimeUnit.MILLISECONDS)
            .subscribe { requestAccountDeletion() })
    addDisposable(
        binding.btnDeleteAccount.clicks()
            .throttleFirst(1500, TimeUnit.MILLISECONDS)
            .subscribe { showDeleteAccountDialog() })
    // Emits only after 300 ms without typing. The main-thread scheduler keeps the view-model call
    // on the UI thread.
    addDisposable(
        binding.etFirstName.textChanges()
            .skipInitialValue()
            .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe { viewModel.onFirstNameChanged(it.toString()) })

    addDisposable(
        binding.etLastName.textChanges()
            .skipInitialValue()
            .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe { viewModel.onLastNameChanged(it.toString()) })

    addDisposable(
        binding.etCnp.textChanges()
            .skipInitialValue()
            .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe { viewModel.onCnpChanged(it.toString()) })

    // Returning true consumes IME_ACTION_DONE and submits. Any other action returns false and
    // keeps its default handling.
    addDisposable(binding.etCnp.editorActions {
      if (it == EditorInfo.IME_ACTION_DONE) {
        requestAccountDeletion()
        true
      } else {
        false
      }
    }.subscribe())
  }

  private fun showDeleteAccountDialog() {
    hideKeyboard()

    AlertDialogBuilder(context).setTitle(R.string.delete_account_title)
        .setMessage(R.string.delete_account_message_2)
        .setPositiveButton(R.string.delete_account_approve) { di, i ->
          onDeleteConfirmed(this, di, i)
        }
        .setNegativeButton(R.string.delete_account_cancel) { di, i ->
          onDeleteCancelled(di, i)
        }
        .setCancelable(false)
        .setCanceledOnTouchOutside(false)
        .create()
        .show()
  }

  private fun requestAccountDeletion() {
    hideKeyboard()
    viewModel.submit()
  }

  private fun setupElectronicInvoiceText() {
    // The reminder must contain both the address and the number. If either is missing, indexOf
    // gives -1 and setSpan throws. Only the first occurrence of each is styled.
    val appstoreEmail = getString(R.string.delete_account_electronic_invoice_reminder_address)
    val call = getString(R.string.telverde)
    val reminder = getString(R.string.delete_account_electronic_invoice_reminder)
    val stringBuilder = SpannableStringBuilder(reminder)
    val color = resources.getColor(R.color.account)
    val appstoreEmailStart = reminder.indexOf(appstoreEmail)
    val appstoreEmailEnd = appstoreEmailStart + appstoreEmail.length

    stringBuilder.setSpan(
        ForegroundColorSpan(color),
        appstoreEmailStart,
        appstoreEmailEnd,
        Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    stringBuilder.setSpan(
        object : ClickableSpan() {
          override fun onClick(view: View) {
            Navigator.openUrl(requireActivity(), "http://" + appstoreEmail)
          }

          // Both the colour and the underline are set explicitly, so the link matches the colour
          // span.
          override fun updateDrawState(textPaint: TextPaint) {
            super.updateDrawState(textPaint)
            textPaint.color = color
            textPaint.isUnderlineText = true
          }
        },
        appstoreEmailStart,
        appstoreEmailEnd,
        Spanned.SPAN_INCLUSIVE_INCLUSIVE)

    val callStart = reminder.indexOf(call)
    val callEnd = callStart + call.length

    stringBuilder.setSpan(
        ForegroundColorSpan(color),
        callStart,
        callEnd,
        Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    stringBuilder.setSpan(
        object : ClickableSpan() {
          override fun onClick(view: View) {
            // Tapping the number goes through the permission flow instead of dialling directly.
            CallPermissionHelper.requestCallPermission(this@BaseMigrateDialog)
          }

          override fun updateDrawState(textPaint: TextPaint) {
            super.updateDrawState(textPaint)
            textPaint.color = color
            textPaint.isUnderlineText = true
          }
        },
        callStart,
        callEnd,
        Spanned.SPAN_INCLUSIVE_INCLUSIVE)

    // Without LinkMovementMethod, taps never reach the ClickableSpans.
    binding.titleText.movementMethod = LinkMovementMethod.getInstance()
    binding.titleText.setText(stringBuilder, TextView.BufferType.SPANNABLE)
  }

  /**
   * MAKES THE INFORMATION NOTE INSIDE THE UPDATE INFO MESSAGE A CLICKABLE LINK
   */
  private fun setupUpdateInfoNote() {
    val note = getString(R.string.update_info_client_information_note)
    // The note is inserted as a format argument, so indexOf can find it. For example, "See %1$s
    // now" with note "details" gives noteStart 4 and noteEnd 11.
    val fullDisclaimer = getString(R.string.update_info_client_dialog_message, note)

    val stringBuilder = SpannableStringBuilder(fullDisclaimer)
    val color = resources.getColor(R.color.account)
    val noteStart = fullDisclaimer.indexOf(note)
    val noteEnd = noteStart + note.length

    // COLOR LINK
    stringBuilder.setSpan(
        ForegroundColorSpan(color),
        noteStart,
        noteEnd,
        Spanned.SPAN_INCLUSIVE_INCLUSIVE)

    stringBuilder.setSpan(
        object : ClickableSpan() {
          override fun onClick(widget: View) {
            Navigator.showNotifications(activity)
          }

          override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = color
            ds.isUnderlineText = true
          }
        },
        noteStart,
        noteEnd,
        Spanned.SPAN_INCLUSIVE_INCLUSIVE)

    binding.messageText.movementMethod = LinkMovementMethod.getInstance()
    binding.messageText.setText(stringBuilder, TextView.BufferType.SPANNABLE)
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Injection runs before onCreateView and onViewCreated, so the injected fields are ready for
    // view setup. The cast fails unless the application is a MyEnelApplication.
    val app = context.applicationContext as MyEnelApplication
    app.applicationComponent.inject(this)
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    // attachToRoot is false because the fragment attaches the returned root itself.
    bindingOrNull = DialogUpdateInfoClientBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onPause() {
    super.onPause()
    // Paired with eventBus.register in onResume, so these two calls bracket the resumed period.
    eventBus.unregister(this)
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // Results are routed to the helper after super, and the helper ignores any code other than 0.
    CallPermissionHelper.onCallPermissionResult(this, requestCode, grantResults)
  }

  override fun onResume() {
    super.onResume()
    eventBus.register(this)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Setup order matters: viewModel must be set by initViews at the latest, because initBinding
    // and every observer read it.
    initViews()
    initBinding()
    bindInputListeners()
    observeErrorDialog()
    observeProfileEvents()
    observeDeletion()
    setupUpdateInfoNote()
  }

  private fun observeErrorDialog() {
    viewModel.state().showErrorDialog().observe(viewLifecycleOwner) {
      // Only true emissions build an alert. False is ignored.
      if (it) {
        // SHOW ALERT
        AlertDialogBuilder(requireContext()).setTitle(R.string.dialog_alert_title)
            .setPositiveButton(R.string.ok) { dialog, i ->
              viewModel.state().showErrorDialog().value = false
              dialog.dismiss()
            }
            .setMessage(viewModel.state().errorMessage().value)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .show()
      }
    }
  }

  private fun observeDeletion() {
    // The emitted value is ignored. Each emission rebuilds the invoice text with new spans.
    viewModel.state().invoiceReminder().observe(viewLifecycleOwner) {
      // SHOW ELECTRONIC INVOICE TEXT
      setupElectronicInvoiceText()
    }
  }

  abstract fun initViews()

  private fun observeProfileEvents() {
    viewModel.state().profileEvents().observe(viewLifecycleOwner) { profileEvent ->
      when (profileEvent) {
        ProfileEvent.PROFILE_UPDATED -> {
          // The CNP is taken from the view model, not from the field, and becomes "" when null.
          onProfileSubmitted(binding.etFirstName.text.toString(),
              binding.etLastName.text.toString(), viewModel.cnp() ?: "")
        }
        ProfileEvent.ACCOUNT_DELETED -> {
          // The dialog is dismissed first, then the back stack is popped to the root before supply
          // info is shown.
          dismiss()
          Navigator.popToRootImmediate(requireActivity())
          Navigator.showSupplyInfo(activity)
        }
        else -> {
        }
      }
    }
  }

  /**
   * Reached only when the permission is already held or has just been granted.
   */
  fun callTelverde() {
    val telverde = getString(R.string.telverde)
    val activity = requireActivity()
    Navigator.callPhoneNumber(activity, telverde)
  }

  fun showCallPermissionRationale(request: PermissionRequest) {
    AlertDialogBuilder(activity, R.style.DialogTheme_Alert_Contact)
        .setMessage(R.string.permission_call_phone_rationale)
        .setPositiveButton(R.string.button_allow) { di, i ->
          onPermissionAllowed(request, di, i)
        }
        .setNegativeButton(R.string.button_deny) { di, i ->
          onPermissionDenied(request, di, i)
        }
        .show()
  }

  fun onCallPermissionDenied() {
    Toast.makeText(activity, R.string.permission_call_phone_denied, Toast.LENGTH_SHORT)
        .show()
  }

  fun onCallPermissionNeverAskAgain() {
    Toast.makeText(activity, R.string.permission_call_phone_never_ask_again, Toast.LENGTH_SHORT).show()
  }
}
