/*
 * Shows a confirmation dialog on a caller-chosen layout. Cancel only dismisses it, while modify
 * dismisses it and then opens the profile screen through Navigator.
 */
package app.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.annotation.LayoutRes
import com.melnetro.myenel.R
import app.navigation.Navigator

@SuppressLint("ValidFragment")
class ConfirmModifyDialogFragment(@LayoutRes res: Int) : LayoutDialogFragment(res) {

    companion object Factory {

        private val tag = ConfirmModifyDialogFragment::class.java.simpleName

        val factory: Factory get() = this

        /**
         * The layout id goes through the constructor to LayoutDialogFragment, which inflates it.
         */
        fun create(res: Int) : ConfirmModifyDialogFragment {
            return ConfirmModifyDialogFragment(res)
        }

        fun getTag() : String {
            return tag
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both lookups are nullable, so a layout missing either button leaves that action unwired.
        val cancelBtn = view.findViewById<Button?>(R.id.btn_cancel)
        val modBtn = view.findViewById<Button?>(R.id.btn_modify)

        cancelBtn?.setOnClickListener { v -> onCancelClick(v) }
        modBtn?.setOnClickListener { v -> onModifyClick(v) }
    }

    fun dismissAndRefresh() {
        dismiss()
        // Navigation is skipped when the fragment is no longer attached to an activity.
        activity?.let { Navigator.showProfile(it)  }
    }

    private fun onCancelClick(v: View?) {
        dismiss()
    }

    private fun onModifyClick(v: View?) {
        dismissAndRefresh()
    }
}
