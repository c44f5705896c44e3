/*
 * Dialog asking the user to complete the profile, backed by a ProfileUpdateViewModel shared at
 * activity scope. initViews hands it the stored profile account, and onProfileSubmitted posts the
 * new name and profile data on the event bus before closing.
 */
package com.melnetro.myenel.account.authentication.profile.update

import android.text.TextUtils
import android.widget.Toast
import account.contact.NameChangedEvent
import androidx.lifecycle.ViewModelProvider
import app.account.BaseMigrateDialog
import app.authentication.ProfileChangedEvent
import app.session.SessionRepository
import com.melnetro.myenel.R
import com.melnetro.myenel.common.utils.AccountTextUtils

class ProfileUpdateDialog : BaseMigrateDialog() {
    override fun initViews() {

        val profileUpdateViewModel = ViewModelProvider(requireActivity(), viewModelFactory)
                .get(ProfileUpdateViewModel::class.java)

        // Assigning account runs the view model setter, which resets and refills the form fields.
        profileUpdateViewModel.account = profileUpdateViewModel.storage.profileAccount

        viewModel = profileUpdateViewModel
    }

    override fun onProfileSubmitted(firstName: String, lastName: String, cnpOrCui: String) {
        val profileAccount = storage.profileAccount
        if (profileAccount != null) {
            val oldName = String.format("%s %s", firstName, lastName)
            eventBus.post(NameChangedEvent(oldName))
            eventBus.post(ProfileChangedEvent(firstName, lastName, cnpOrCui))

            dismiss()
            context?.let {
                Toast.makeText(it, R.string.update_info_client_confirmation_message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {

        /**
         * False when no profile account is stored; otherwise true if first name, last name or the
         * derived account id is empty, e.g. first name "Ana" with an empty last name gives true.
         */
        fun isNeeded(storage: SessionRepository): Boolean {
            val profileAccount = storage.profileAccount
            val accountId = AccountTextUtils.getAccountId(storage.userToken, profileAccount)
            return profileAccount != null
                    && (TextUtils.isEmpty(profileAccount.firstName) || TextUtils.isEmpty(profileAccount.lastName)
                    || TextUtils.isEmpty(accountId))
        }
    }
}
