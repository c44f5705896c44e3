/*
 * Feeds a list of electronic-invoice contracts into a list adapter, one row per contract showing
 * its address, supply-type icon, phone number and email and SMS toggles. setInvoices swaps the
 * list and refreshes it. getView reuses recycled rows through a ViewHolder kept in the view tag
 * and rebinds each row to the item at its position. When a toggle moves away from its stored
 * value, the holder reports the row position and both checkboxes' states to the listener given at
 * construction.
 */
package com.melnetro.myenel.account.electronicinvoice;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnetro.myenel.R;
import com.melnetro.myenel.common.service.responses.ElectronicInvoice;
import com.melnetro.myenel.common.view.CheckableLinearLayout;

import java.util.List;

class ElectronicInvoiceAdapter extends BaseAdapter {

    /**
     * getView casts each element to ElectronicInvoice, so the list must hold only that type; it
     * stays null until setInvoices runs, which getCount treats as empty.
     */
    private List invoices;
    private LayoutInflater inflater;
    private ElectronicInvoiceListener listener;

    ElectronicInvoiceAdapter(Activity activity, final ElectronicInvoiceListener listener) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
    }

    void setInvoices(final List invoices) {
        this.invoices = invoices;
        // Without this the list view would keep the old row count and contents.
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        ViewHolder holder;
        View inflatedView = convertView;
        if (inflatedView == null) {
            inflatedView = inflater.inflate(R.layout.item_list_electronic_invoice, parent, false);
            holder = new ViewHolder(inflatedView, listener);
            inflatedView.setTag(holder);
        } else {
            // A recycled view already carries the holder set at inflation, so findViewById runs
            // only once per row view.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind((ElectronicInvoice) invoices.get(position), position);
        return inflatedView;
    }

    @Override
    public int getCount() {
        return invoices == null ? 0 : invoices.size();
    }

    @Override
    public Object getItem(final int position) {
        return invoices.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    public static class ViewHolder {

        TextView titleView;
        TextView addressView;
        ImageView supplyTypeIcon;
        CheckableLinearLayout emailLayout;
        CheckBox emailCheckBox;
        CheckableLinearLayout smsLayout;
        CheckBox smsCheckBox;
        TextView phoneView;
        private final ElectronicInvoiceListener listener;

        ViewHolder(final View view,
                   final ElectronicInvoiceListener listener) {
            titleView = view.findViewById(R.id.tv_title);
            addressView = view.findViewById(R.id.tv_address);
            supplyTypeIcon = view.findViewById(R.id.ic_service_type);
            emailLayout = view.findViewById(R.id.email_checkbox_layout);
            emailCheckBox = view.findViewById(R.id.email_checkbox);
            smsLayout = view.findViewById(R.id.sms_checkbox_layout);
            smsCheckBox = view.findViewById(R.id.sms_checkbox);
            phoneView = view.findViewById(R.id.tv_phone_number);
            this.listener = listener;
        }

        /**
         * The listener fires only when the layout's checked state differs from the stored
         * CFE_enabled value, so matching states report nothing (the fragment's toggle dialog has
         * no text for an unchanged contract).
         */
        private void onEmailToggled(final ElectronicInvoice el,
                                    final int position,
                                    final CompoundButton buttonView,
                                    final boolean isChecked) {
            if (listener != null && emailLayout.isChecked() != el.CFE_enabled) {
                listener.onContractOptionsChanged(position, emailCheckBox.isChecked(), smsCheckBox.isChecked());
            }
        }

        /**
         * Works like onEmailToggled for SMS: it fires only when the SMS layout's state differs
         * from the stored FSMS_enabled value, and it reports both boxes' current states.
         */
        private void onSmsToggled(final ElectronicInvoice el,
                                  final int position, final CompoundButton buttonView,
                                  final boolean isChecked) {
            if (listener != null && smsLayout.isChecked() != el.FSMS_enabled) {
                listener.onContractOptionsChanged(position, emailCheckBox.isChecked(), smsCheckBox.isChecked());
            }
        }

        void bind(final ElectronicInvoice el, final int position) {
            final String[] parts = el.address.split(",");
            titleView.setText(parts[0].trim());
            // Skips the first part plus the two characters of its ", " separator. For "Str. Lunga
            // 5, Bucuresti" the title is "Str. Lunga 5" and the address "Bucuresti". With no
            // comma, Math.min clamps the start to the string's length and the address is empty.
            addressView.setText(el.address.substring(Math.min(parts[0].length() + 2, el.address.length())));

            // The listeners are cleared while the stored state is restored, so bind reports
            // nothing; they are set again afterwards.
            emailCheckBox.setOnCheckedChangeListener(null);
            smsCheckBox.setOnCheckedChangeListener(null);
            emailLayout.setChecked(el.CFE_enabled);
            // A non-editable option is both disabled and made untouchable, so the user cannot flip
            // it.
            emailLayout.setEnabled(el.CFE_editabil);
            emailLayout.setTouchable(el.CFE_editabil);
            // The lambda captures this row's item and position, so rebinding a recycled view
            // replaces the old row's listener and reports for the right contract.
            emailCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onEmailToggled(el, position, buttonView, isChecked));

            smsLayout.setChecked(el.FSMS_enabled);
            smsLayout.setEnabled(el.FSMS_editabil);
            smsLayout.setTouchable(el.FSMS_editabil);
            smsCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onSmsToggled(el, position, buttonView, isChecked));
            String phone = "";
            // A lone "-" means no SMS number and shows as an empty field.
            if (!el.telefon_FSMS.equals("-")) {
                phone += el.telefon_FSMS;
            }
            phoneView.setText(phone);

            // Any other supply type leaves whatever icon the recycled view last showed.
            if (el.supplyType.equals("EE")) {
                supplyTypeIcon.setImageResource(R.drawable.electricitate);
            }
            if (el.supplyType.equals("GAZ")) {
                supplyTypeIcon.setImageResource(R.drawable.gaz);
            }
        }
    }
}
