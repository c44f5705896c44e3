/*
 * Backs a ListView with Notice rows. setNotices swaps the list and asks for a redraw, and getView
 * fills one row per notice. It inflates the payment-history row layout and fills its tv_id,
 * tv_maturity and tv_sum views, so changing that layout affects both lists.
 */
package prilelio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnetro.myenel.R;
import com.melnetro.myenel.common.service.responses.Notice;
import com.melnetro.myenel.common.utils.CurrencyFormatter;
import com.melnetro.myenel.common.utils.DateFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * The advance notices of one place: notice number, disconnection date and amount per row.
 */
public class NoticeAdapter extends BaseAdapter {
    private final Context context;
    private List<Notice> notices = new ArrayList<>();

    public NoticeAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list empties the adapter.
     */
    public void setNotices(List<Notice> notices) {
        // The list is kept, not copied, so later changes to it show on the next redraw.
        this.notices = notices == null ? new ArrayList<>() : notices;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Notice getItem(int position) {
        return notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; a new row is inflated against parent but left for the list to
        // attach.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_list_payment_history, parent, false);
        Notice notice = getItem(position);
        ((TextView) view.findViewById(R.id.tv_id)).setText(notice.nr_preaviz);
        ((TextView) view.findViewById(R.id.tv_maturity)).setText(DateFormatter.format(notice.data_deconectarii));
        ((TextView) view.findViewById(R.id.tv_sum)).setText(CurrencyFormatter.formatWithoutSymbol(notice.valoare));
        return view;
    }
}
