/*
 * A ListView adapter whose accounts list the caller sets; the count is zero until then. getView
 * reuses or inflates an AccountItemBinding row, shows the masked username on the checkbox and the
 * legacy channel beneath it. It reports changes with the account itself rather than its position.
 */
package app.migrate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.binding.AccountItemBinding
import com.melnetro.myenel.common.service.responses.Account

/**
 * The accounts to migrate, one checkbox each (masked e-mail or phone, and the legacy channel);
 * a tap on a checkbox is handed to onChecked.
 */
class AccountsAdapter(
    private val context: Context?,
    private val onChecked: (Account, Boolean) -> Unit
) : BaseAdapter() {
    /**
     * Setting it does not notify the list; the caller must do that.
     */
    var accounts: MutableList<Account>? = null

    override fun getCount(): Int = accounts?.size ?: 0

    /**
     * Throws while accounts is null; the list asks only for positions below getCount.
     */
    override fun getItem(position: Int): Account = accounts!![position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = if (convertView == null) {
            AccountItemBinding.inflate(LayoutInflater.from(context ?: parent.context), parent, false)
        } else {
            AccountItemBinding.bind(convertView)
        }
        val account = getItem(position)
        // Detached before isChecked is set, so binding a recycled row does not call onChecked for
        // another account.
        binding.accountCheckBox.setOnCheckedChangeListener(null)
        binding.accountCheckBox.text = account.maskedUsername
        binding.accountCheckBox.isChecked = account.isChecked
        binding.accountDescription.text = account.legacyChannel
        binding.accountCheckBox.setOnCheckedChangeListener { _, isChecked -> onChecked(account, isChecked) }
        return binding.root
    }
}
