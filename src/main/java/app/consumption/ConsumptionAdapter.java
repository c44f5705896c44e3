/*
 * An ArrayAdapter of AssociatedAccount rows bound through AccountItemBinding. getView reuses or
 * inflates a row, sets the checkbox from associatedAccount and the description from username. It
 * then forwards later checkbox changes, with the row position, to the AssociationToggleListener.
 * removeAccount drops a row from the adapter's own copy.
 */
package app.consumption;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import app.binding.AccountItemBinding;

import com.melnetro.myenel.R;
import com.melnetro.myenel.common.service.responses.AssociatedAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the accounts associated with a consumption place: the account's username and a checkbox
 * that stays ticked while the account keeps its association. It holds a copy of the accounts, so
 * removing a row leaves the caller's list as it was.
 */
public class ConsumptionAdapter extends ArrayAdapter<AssociatedAccount> {

    private final AssociationToggleListener listener;

    public ConsumptionAdapter(Context context, List<AssociatedAccount> accounts, AssociationToggleListener listener) {
        // Copying lets remove() work even when the caller passed an unmodifiable list; a null
        // accounts list throws here.
        super(context, R.layout.item_list_account, new ArrayList<>(accounts));
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccountItemBinding binding = convertView == null
                ? AccountItemBinding.inflate(LayoutInflater.from(getContext()), parent, false)
                : AccountItemBinding.bind(convertView);
        AssociatedAccount account = getItem(position);
        // Cleared before setChecked so that rebinding a recycled row does not fire the old row's
        // listener with the new state.
        binding.accountCheckBox.setOnCheckedChangeListener(null);
        binding.accountCheckBox.setChecked(account.associatedAccount);
        binding.accountDescription.setText(account.username);
        binding.accountCheckBox.setOnCheckedChangeListener(
                (button, checked) -> listener.onAssociationToggled(position, checked));
        return binding.getRoot();
    }

    public void removeAccount(AssociatedAccount account) {
        // ArrayAdapter.remove matches by equals and notifies the list.
        remove(account);
    }
}
