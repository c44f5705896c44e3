/*
 * Shows a code and its balance, formatted into one string resource, with an OK button that
 * dismisses the dialog. Both values come from the arguments Bundle that newInstance fills.
 */
package braravio

import android.os.Bundle
import android.view.View
import app.binding.ResultBinding
import app.dialog.LayoutDialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.R
import com.melnetro.myenel.common.utils.AccountTextUtils
import com.melnetro.myenel.common.utils.CurrencyFormatter
import com.melnetro.myenel.debug.onClick

class BraraVioResultDialog : LayoutDialogFragment(R.layout.dialog_quick_balance_result) {

    private val binding: ResultBinding by viewBinding(ResultBinding::bind)

    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)
        // Without arguments both values are null; an absent key would read as 0 or 0.0.
        // formatNullable accepts the nullable balance.
        val eneltel = arguments?.getInt(ENELTEL)
        val balance = arguments?.getDouble(BALANCE)

        val text = getString(
            R.string.quick_balance_result,
            eneltel,
            CurrencyFormatter.formatNullable(balance)
        )
        binding.apply {
            // The formatted text is passed with "|" as the separator for highlightSegments.
            tvResult.text = AccountTextUtils.highlightSegments(text, "|")
            btnOk.onClick { dismiss() }
        }
    }

    companion object {
        private const val ENELTEL = "eneltel"
        private const val BALANCE = "balance"

        val tag: String = BraraVioResultDialog::class.java.simpleName

        /**
         * The values go into arguments rather than fields, so they are still there when the
         * fragment manager recreates the dialog.
         */
        fun newInstance(eneltel: Int, balance: Double): BraraVioResultDialog {
            val args = Bundle().apply {
                putInt(ENELTEL, eneltel)
                putDouble(BALANCE, balance)
            }
            return BraraVioResultDialog().apply { arguments = args }
        }
    }
}
