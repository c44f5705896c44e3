/*
 * Binds a list of Consent objects to checkbox rows, and writes each tick straight back into the
 * bound Consent. So the list from getConsents always holds the user's current choices. The row's
 * error comes from isValid at bind time, and setConsents only swaps the list reference.
 */
package consents;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.melnetro.myenel.R;
import com.melnetro.myenel.common.service.responses.Consent;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per consent: its title on a checkbox and its description. Ticking writes isChecked into
 * the Consent, and a required consent whose isValid was cleared shows the required message.
 */
public class ConsentsAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Starts empty, so the adapter shows no rows before setConsents.
     */
    private List<Consent> consents = new ArrayList<>();

    public ConsentsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * The same list object the rows write into, not a copy.
     */
    public List<Consent> getConsents() {
        return consents;
    }

    /**
     * Only the reference changes, and nothing here notifies the list view.
     */
    public void setConsents(List<Consent> consents) {
        this.consents = consents;
    }

    @Override
    public int getCount() {
        return consents.size();
    }

    @Override
    public Consent getItem(int position) {
        return consents.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_list_consent, parent, false);
        }
        final Consent consent = getItem(position);
        CheckBox checkBox = view.findViewById(R.id.checkbox);
        TextView description = view.findViewById(R.id.tv_description);
        // The old listener goes first, so binding a recycled row does not write into this consent.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setText(consent.title);
        checkBox.setChecked(consent.isChecked);
        // Ticking does not touch isValid, so the error stays until the row is bound again.
        checkBox.setError(consent.isValid ? null : view.getContext().getString(R.string.txt_validate_message));
        description.setText(consent.description);
        // Visibility is set both ways on every bind, so a recycled row never keeps the previous
        // consent's state. An empty but non-null description still shows.
        description.setVisibility(consent.description == null ? View.GONE : View.VISIBLE);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // Writes into the Consent captured at bind time, not into whatever occupies the
                // position later.
                consent.isChecked = checked;
            }
        });
        return view;
    }
}
