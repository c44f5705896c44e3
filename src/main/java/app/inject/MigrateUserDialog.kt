/*
 * Dialog that shows the migration profile form. newInstance stores the MigrateUser under
 * "migration_user", and initViews reads it back into a MigrateProfileViewModel scoped to the host
 * activity. A submitted profile dismisses the dialog and posts a ProfileUpdateRequest on the event
 * bus.
 */
package app.inject

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.account.BaseMigrateDialog
import app.authentication.ProfileUpdateRequest
import com.melnetro.myenel.common.service.responses.MigrateUser

class MigrateUserDialog : BaseMigrateDialog() {

    override fun onProfileSubmitted(firstName: String, lastName: String, cnpOrCui: String) {
        dismiss()
        eventBus.post(ProfileUpdateRequest(firstName, lastName, cnpOrCui))
    }

    override fun initViews() {
        val activity = requireActivity()
        // The model is scoped to the activity, so repeated dialogs share one instance;
        // populateFields resets it each time.
        val model = ViewModelProvider(activity, viewModelFactory)[MigrateProfileViewModel::class.java]
        model.populateFields(getMigrationUser())
        viewModel = model
    }

    private fun getMigrationUser(): MigrateUser? =
        arguments?.getSerializable("migration_user") as? MigrateUser

    companion object Factory {
        fun newInstance(user: MigrateUser?) = MigrateUserDialog().apply {
            arguments = bundleOf("migration_user" to user)
        }

        /**
         * True only for a non-null user missing a first name, last name or personal id; a null
         * user gives false.
         */
        fun isNeeded(user: MigrateUser?) = user != null && (
                user.firstName.isNullOrEmpty() || user.lastName.isNullOrEmpty() || user.personalId.isNullOrEmpty()
            )
    }
}
