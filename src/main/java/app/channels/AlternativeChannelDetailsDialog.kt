/*
 * Shows a small, slide-animated dialog that displays a message passed in through its arguments and
 * closes when the cancel button is pressed. Callers build it with newInstance, which stores the
 * message in the argument bundle under ARG_MESSAGE. onViewCreated reads the message back and
 * renders it through highlightSegments, with "|" given as the separator.
 */
package app.channels

import android.os.Bundle
import android.view.View
import app.dialog.LayoutDialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.R
import com.melnetro.myenel.common.utils.AccountTextUtils
import app.binding.DialogAlternativeChannelDetailsBinding
import com.melnetro.myenel.debug.onClick

class AlternativeChannelDetailsDialog : LayoutDialogFragment(R.layout.dialog_alternative_channel_details) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pairs the slide animation style with the small dialog theme, and is set in onCreate,
        // before any view is created.
        setStyle(R.style.DialogSlideAnim, R.style.DialogTheme_Small)
    }

    private val binding: DialogAlternativeChannelDetailsBinding by viewBinding(DialogAlternativeChannelDetailsBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val arguments = arguments

        // Null when the dialog was created without arguments or with a null message; the value is
        // passed to highlightSegments unchanged.
        val message: String? = arguments?.getString(ARG_MESSAGE)

        binding.tvMessage.text = AccountTextUtils.highlightSegments(message, "|")

        binding.btnCancel.onClick {
            dismiss()
        }
    }

    companion object {
        val TAG = AlternativeChannelDetailsDialog::class.java.simpleName
        private const val ARG_MESSAGE = "message"
        fun newInstance(message: String?): AlternativeChannelDetailsDialog {
            val args = Bundle()
            args.putString(ARG_MESSAGE, message)
            val fragment = AlternativeChannelDetailsDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
