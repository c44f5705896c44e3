/*
 * Shows a dialog with a title, a detail message and an optional action button, all read from a
 * serializable Params stored in the fragment arguments. newInstance must be used to create it: it
 * puts Params into the arguments and sets the callback field, and onViewCreated reads both. The
 * callback lives only in that field, not in the arguments. Without a callback the action button is
 * hidden, and pressing it dismisses the dialog before notifying.
 */
package com.melnetro.myenel.payments

import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.R
import com.melnetro.myenel.common.utils.AccountTextUtils
import app.binding.DialogDetailsBinding
import com.melnetro.myenel.debug.onClick
import app.dialog.LayoutDialogFragment
import java.io.Serializable

class PaymentDetailsDialog : LayoutDialogFragment(R.layout.dialog_details) {

    private val binding: DialogDetailsBinding by viewBinding(DialogDetailsBinding::bind)

    private var listener: DoneCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(R.style.DialogSlideAnim, R.style.DialogTheme_Small)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments or no Params, the views keep their layout defaults and no click
        // handlers are attached.
        if (arguments == null) {
            return
        }

        val params = arguments?.getSerializable(PARAMS) as Params?
        if (params == null) {
            return
        }
        binding.btnCancel.onClick { dismiss() }
        binding.btnDownload.onClick { closeAndNotify() }
        binding.tvTitle.text = params.title
        if (params.details != null) {
            // When details is null the message view keeps its layout text; otherwise the text and
            // the "|" separator go to AccountTextUtils.highlightSegments.
            binding.tvMessage.text = AccountTextUtils.highlightSegments(params.details, "|")
        }
        binding.btnDownload.text = params.buttonText

        // The action button is only useful with a callback, so without one it is removed from the
        // layout.
        if (listener == null) {
            binding.btnDownload.visibility = View.GONE
        }
    }

    /**
     * The dialog is dismissed first, so onDone runs after the dismiss request.
     */
    private fun closeAndNotify() {
        dismiss()
        if (listener != null) {
            listener!!.onDone()
        }
    }

    /**
     * Immutable snapshot of the dialog texts; the private constructor means instances only come
     * from ParamsBuilder.build, and any field may be null.
     */
    class Params private constructor(
        builder: ParamsBuilder,
    ) : Serializable {
        val title: String?
        val details: String?
        val buttonText: String?

        class ParamsBuilder {
            internal var title: String? = null
            internal var details: String? = null
            internal var buttonText: String? = null

            fun setTitle(title: String?): ParamsBuilder {
                this.title = title
                return this
            }

            fun setDetails(details: String?): ParamsBuilder {
                this.details = details
                return this
            }

            fun setButtonText(buttonText: String?): ParamsBuilder {
                this.buttonText = buttonText
                return this
            }

            fun build(): Params {
                return Params(this)
            }
        }

        init {
            title = builder.title
            details = builder.details
            buttonText = builder.buttonText
        }
    }

    companion object {
        private val TAG = PaymentDetailsDialog::class.java.simpleName
        private const val PARAMS = "params"
        fun getTag(): String {
            return TAG
        }

        /**
         * A null params is stored as-is, which makes onViewCreated return early.
         */
        fun newInstance(params: Params?, listener: DoneCallback?): PaymentDetailsDialog {
            val args = Bundle()
            args.putSerializable(PARAMS, params)
            val fragment = PaymentDetailsDialog()
            fragment.listener = listener
            fragment.arguments = args
            return fragment
        }
    }
}
