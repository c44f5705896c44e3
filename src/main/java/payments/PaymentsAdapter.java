/*
 * Backs a ListView with a list of Payment rows. setPayments swaps the list and tells the view to
 * redraw, and getView fills one row layout per payment, reusing recycled rows. Dates and amounts
 * go through DateFormatter and CurrencyFormatter.
 */
package payments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnetro.myenel.R;
import com.melnetro.myenel.common.service.responses.Payment;
import com.melnetro.myenel.common.utils.CurrencyFormatter;
import com.melnetro.myenel.common.utils.DateFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * The payments of one consumption place: receipt, date and amount per row.
 */
public class PaymentsAdapter extends BaseAdapter {
    private final Context context;
    private List<Payment> payments = new ArrayList<>();

    public PaymentsAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list empties the adapter.
     */
    public void setPayments(List<Payment> payments) {
        // The given list is kept, not copied, so later changes to it appear on the next redraw.
        this.payments = payments == null ? new ArrayList<>() : payments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return payments.size();
    }

    @Override
    public Payment getItem(int position) {
        return payments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever the list does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. A new row is inflated against parent but not
        // attached, because the list attaches it.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_list_payment_history, parent, false);
        Payment payment = getItem(position);
        ((TextView) view.findViewById(R.id.tv_id)).setText(payment.receipt);
        ((TextView) view.findViewById(R.id.tv_maturity)).setText(DateFormatter.format(payment.date));
        ((TextView) view.findViewById(R.id.tv_sum)).setText(CurrencyFormatter.formatWithoutSymbol(payment.total));
        return view;
    }
}
