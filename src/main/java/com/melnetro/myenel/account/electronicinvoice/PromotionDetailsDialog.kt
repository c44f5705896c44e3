package com.melnetro.myenel.account.electronicinvoice

import android.os.Bundle
import android.view.View
import app.binding.DialogPromotionDetailsBinding
import app.dialog.LayoutDialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.R
import com.melnetro.myenel.debug.onClick

/**
 * Small dialog that shows a title and message and reports the button pressed to a
 * PromotionListener.
 */
class PromotionDetailsDialog : LayoutDialogFragment(R.layout.dialog_promotion_details) {

    private val binding by viewBinding(DialogPromotionDetailsBinding::bind)
    private var listener: PromotionListener? = null

    //region Implements

    interface PromotionListener {
        fun onAgree()
        fun onDisagree()
    }

    //endregion

    //region Callbacks

    fun onAgreeClicked() {
        // The dialog is dismissed before the listener is called, so the callback runs with the
        // dialog already closing.
        dismiss()
        listener?.onAgree()
    }

    fun onDisagreeClicked() {
        dismiss()
        listener?.onDisagree()
    }

    //endregion

    //region Methods

    companion object {
        private val TAG = PromotionDetailsDialog::class.java.simpleName

        /**
         * Title and message go into the arguments and survive recreation. The listener is kept
         * only in a field, so a recreated dialog has none.
         */
        fun newInstance(title: String, message: String, onClickAgreeListener: PromotionListener): PromotionDetailsDialog {
            val args = Bundle().apply {
                putString("title", title)
                putString("message", message)
            }
            return PromotionDetailsDialog().apply {
                listener = onClickAgreeListener
                arguments = args
            }
        }

        fun getTag(): String {
            return TAG
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(R.style.DialogSlideAnim, R.style.DialogTheme_Small)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = arguments?.getString("title")
        val message = arguments?.getString("message")

        binding.tvTitle.text = title
        binding.tvMessage.text = message

        // With no listener the agree button is hidden, and the disagree button only dismisses.
        if (listener == null) {
            binding.btnAgree.visibility = View.GONE
        }

        binding.btnAgree.onClick { onAgreeClicked() }
        binding.btnDisagree.onClick { onDisagreeClicked() }
    }

    //endregion

}
