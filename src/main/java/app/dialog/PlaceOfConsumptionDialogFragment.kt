/*
 * Shows a fixed layout whose title comes from a string resource id in the arguments. Its allocate
 * button closes this dialog and opens AssociatePlaceDialog, and its cancel button only closes it.
 * Views are reached through a view binding bound to the view that LayoutDialogFragment inflates.
 */
package app.dialog

import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.R
import app.binding.DialogAlertPlaceOfConsumptionBinding
import app.consumption.AssociatePlaceDialog

class PlaceOfConsumptionDialogFragment : LayoutDialogFragment(R.layout.dialog_alert_place_of_consumption) {

    companion object Factory {

        private val tag = PlaceOfConsumptionDialogFragment::class.java.simpleName

        fun create(titleRes: Int) : PlaceOfConsumptionDialogFragment {

            val args = Bundle()
            args.putInt("title_res_id" , titleRes)

            val fragment = PlaceOfConsumptionDialogFragment()
            fragment.arguments = args

            return  fragment

        }

        fun getTag() : String {
            return tag
        }

    }

    val binding : DialogAlertPlaceOfConsumptionBinding by viewBinding(DialogAlertPlaceOfConsumptionBinding::bind)

    private fun onSelectClick(v: View?) {
        openSelectionDialog()
    }

    private fun onCloseClick(v: View?) {
        dismissDialog()
    }

    private fun openSelectionDialog() {
        // This dialog is dismissed first, then the new dialog is shown through the same fragment
        // manager, with null for both newInstance arguments.
        dismiss()
        val dialog = AssociatePlaceDialog.newInstance(null, null)
        dialog.show(requireFragmentManager(), AssociatePlaceDialog.TAG)
    }

    private fun dismissDialog() {
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getInt returns 0 for a missing key, so the empty-title branch is reached only when there
        // are no arguments at all.
        val res = arguments?.getInt("title_res_id")
        if(res != null) binding.tvTitle.setText(res) else binding.tvTitle.setText("")

        // onInitViews already ran inside super.onViewCreated, so this second call sets the same
        // listeners again.
        onInitViews()
    }


    override fun onInitViews() {
        binding.btnAllocate.setOnClickListener { v -> onSelectClick(v) }
        binding.btnCancel.setOnClickListener { v -> onCloseClick(v) }
    }
}
