/*
 * Shows a dialog that cannot be cancelled, in which the user renames or deletes a saved card. When
 * the view is created, the dialog gets a view model scoped to the activity and passes it the card
 * from the arguments. It binds the layout to that view model's UI model and wires throttled button
 * clicks and debounced name input to calls on the view model. Results come back through LiveData
 * on the UI model: an alert flag opens an alert dialog, and a deleted or updated status closes the
 * dialog and posts CardUpdateEvent(true) on the bus. Declining posts CardUpdateEvent(false).
 */
package app.card

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.binding.DialogCardDetailsBinding
import app.dialog.AlertDialogBuilder
import app.dialog.BaseDialogFragment
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.R
import com.melnetro.myenel.common.service.responses.CardData
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.editorActions
import com.jakewharton.rxbinding4.widget.textChanges
import com.squareup.otto.Bus
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class CardDeleteFragment : BaseDialogFragment() {

    @Inject
    lateinit var eventBus: Bus

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var viewModel: CardViewModel

    private var binding: DialogCardDetailsBinding? = null

    /**
     * Injection runs here, before onViewCreated and onResume read eventBus and viewModelFactory,
     * so those lateinit fields are set before their first use.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication)
            .applicationComponent
            .inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogCardDetailsBinding.inflate(inflater, container, false)
        // The binding is kept in a field so the setup steps in onViewCreated can reach the views;
        // getBinding and the other binding!! uses throw if they run before this point.
        return binding!!.root
    }

    override fun onPause() {
        super.onPause()
        // Unregistering here and registering in onResume means this fragment is on the bus only
        // while it is resumed.
        eventBus.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        eventBus.register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model must exist before bindLayout hands its UI model to the layout and before
        // the observers subscribe to its LiveData. setCancelable(false) blocks the back press and
        // outside touches, so the dialog closes only through decline or a deleted or updated
        // status.
        setupViewModel()
        bindLayout()
        bindClickListeners()
        observeAlerts()
        observeCardStatus()
        setCancelable(false)
    }

    private fun getBinding(): DialogCardDetailsBinding = binding!!

    private fun setupViewModel() {
        // The provider is keyed on the activity, so this instance is shared with the activity's
        // other fragments and outlives this dialog. The card is set again each time the view is
        // created.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)[CardViewModelImpl::class.java].apply {
            // the ui state is emitted before the card data is set
            uiModel.emitState()
            setCardData(this@CardDeleteFragment.cardData)
        }
    }

    private fun bindLayout() {
        // With a lifecycle owner set, LiveData used in the layout updates the views.
        // executePendingBindings applies the first values at once.
        getBinding().lifecycleOwner = viewLifecycleOwner
        getBinding().handler = viewModel.uiModel
        getBinding().executePendingBindings()
    }

    private fun bindClickListeners() {
        // throttleFirst passes the first tap and drops further taps for 1.5 seconds. For example,
        // taps at 0 ms and 400 ms call declineCard once.
        addDisposable(
            binding!!.btnDecline
                .clicks()
                .throttleFirst(1500L, TimeUnit.MILLISECONDS)
                .subscribe { declineCard() }
        )
        addDisposable(
            binding!!.btnDeleteCard
                .clicks()
                .throttleFirst(1500L, TimeUnit.MILLISECONDS)
                .subscribe { showDeleteConfirmation() }
        )
        addDisposable(
            binding!!.btnAccept
                .clicks()
                .throttleFirst(1500L, TimeUnit.MILLISECONDS)
                .subscribe { acceptCard() }
        )
        // skipInitialValue keeps the pre-filled name from being validated on subscribe. debounce
        // waits for 300 ms without a change, so typing "a", "b" and "c" quickly runs validation
        // once.
        addDisposable(
            binding!!.etCardName
                .textChanges()
                .skipInitialValue()
                .debounce(300L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe { viewModel.validateCardName() }
        )
        addDisposable(
            binding!!.etCardName
                .editorActions { actionId ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        acceptCard()
                        return@editorActions true
                    }
                    return@editorActions false
                }
                .subscribe()
        )
    }

    private fun acceptCard() {
        hideKeyboard()
        // This only starts the save. The dialog closes later, when cardStatus becomes
        // CARD_UPDATED.
        viewModel.saveCardName()
    }

    private fun declineCard() {
        hideKeyboard()
        dismiss()
        eventBus.post(CardUpdateEvent(false))
    }

    private fun showDeleteConfirmation() {
        hideKeyboard()
        // Deleting takes two steps: only the positive button calls deleteCard, and this
        // confirmation cannot be dismissed by an outside touch or the back press.
        AlertDialogBuilder(context)
            .setTitle(R.string.delete_card_title)
            .setMessage(R.string.delete_card_message)
            .setPositiveButton(R.string.delete_card_approve) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                viewModel.deleteCard()
            }
            .setNegativeButton(R.string.delete_card_cancel) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
            .setCanceledOnTouchOutside(false)
            .setCancelable(false)
            .create()
            .show()
    }

    private val cardData: CardData?
        get() {
            // Reads what newInstance stored under the same key. A missing value or one of another
            // type yields null, and with no card the view model's delete and save do nothing.
            val data = arguments?.getSerializable("card data")
            return if (data is CardData) data else null
        }

    private fun observeAlerts() {
        // The OK button sets showAlert back to false, so the same alert is not shown again when
        // the observer is handed the stored value again, for example after the view is recreated.
        // The message is read when the alert is built.
        viewModel.uiModel.showAlert.observe(viewLifecycleOwner) { isVisible ->
            if (isVisible) {
                AlertDialogBuilder(requireContext())
                    .setTitle(R.string.dialog_alert_title)
                    .setMessage(viewModel.uiModel.alertMessage.value)
                    .setPositiveButton(R.string.ok) { dialog, _ ->
                        // reset alert state
                        viewModel.uiModel.showAlert.value = false
                        dialog.dismiss()
                    }
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(false)
                    .show()
            }
        }
    }

    private fun observeCardStatus() {
        viewModel.uiModel.cardStatus.observe(viewLifecycleOwner) { status: CardStatus? ->
            when (status) {
                CardStatus.CARD_DELETED, CardStatus.CARD_UPDATED -> {
                    dismiss()
                    eventBus.post(CardUpdateEvent(true))
                }
                else -> {}
            }
        }
    }

    companion object {
        fun newInstance(cardData: CardData): CardDeleteFragment {
            return CardDeleteFragment()
                .apply {
                    // Keeping the card in the arguments lets it survive recreation of the
                    // fragment, which a constructor parameter would not.
                    arguments = bundleOf("card data" to cardData)
                }
        }
    }
}
