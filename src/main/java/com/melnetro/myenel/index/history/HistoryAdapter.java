/*
 * Feeds a list view with index-history rows. setItems stores the list and notifies the view,
 * getCount sizes it, and getView inflates or recycles a row and hands that position's item to the
 * row's view holder. The holder splits the item's period and index strings into separate fields,
 * capitalizes the index types and formats the quantity. Rows are recycled, so bind rewrites all
 * eight text views on each call.
 */
package com.melnetro.myenel.index.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnetro.myenel.R;
import com.melnetro.myenel.common.service.responses.IndexHistoryItem;
import com.melnetro.myenel.common.utils.DecimalFormatter;

import java.util.List;

import org.apache.commons.lang3.text.WordUtils;

class HistoryAdapter extends BaseAdapter {
    private final LayoutInflater inflater;

    /**
     * Raw list: getView casts each element to IndexHistoryItem, so it must hold only those.
     */
    private List items;

    HistoryAdapter(Context context) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryViewHolder viewHolder;
        // On its first use a row inflates the layout and caches the looked-up views in its tag; a
        // recycled row reuses the cached holder and skips findViewById.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_list_indexes, parent, false);
            viewHolder = new HistoryViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HistoryViewHolder) convertView.getTag();
        }

        viewHolder.bind((IndexHistoryItem) items.get(position));

        return convertView;
    }

    @Override
    public int getCount() {
        // Until setItems is called the list is null, and the adapter reports no rows.
        return null == items ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public static class HistoryViewHolder {

        TextView newIndex;
        TextView newIndexType;
        TextView oldIndex;
        TextView oldIndexType;
        TextView startDate;
        TextView endDate;
        TextView quantity;
        TextView unit;

        public HistoryViewHolder(View view) {
            endDate = (TextView) view.findViewById(R.id.tv_end_date);
            oldIndex = (TextView) view.findViewById(R.id.tv_old_index);
            startDate = (TextView) view.findViewById(R.id.tv_start_date);
            oldIndexType = (TextView) view.findViewById(R.id.tv_old_index_type);
            newIndex = (TextView) view.findViewById(R.id.tv_new_index);
            newIndexType = (TextView) view.findViewById(R.id.tv_new_index_type);
            quantity = (TextView) view.findViewById(R.id.tv_quantity);
            unit = (TextView) view.findViewById(R.id.tv_unit);
        }

        void bind(IndexHistoryItem item) {
            // The period must contain a hyphen between start and end; "01.01.2020 - 31.01.2020"
            // yields "01.01.2020" and "31.01.2020" after trimming.
            final String[] period = item.period.split("-");

            startDate.setText(period[0].trim());
            endDate.setText(period[1].trim());

            // An index like "1234 / zi" gives value "1234" and type "Zi". With no slash, or with
            // more than one, the type view is cleared so a recycled row shows no stale type.
            final String[] oldIndexItem = item.oldIndex.split("/");
            oldIndex.setText(oldIndexItem[0].trim());
            if (oldIndexItem.length == 2) {
                oldIndexType.setText(WordUtils.capitalize(oldIndexItem[1].trim()));
            } else {
                oldIndexType.setText(null);
            }

            final String[] newIndexItem = item.newIndex.split("/");
            newIndex.setText(newIndexItem[0].trim());
            if (newIndexItem.length == 2) {
                newIndexType.setText(WordUtils.capitalize(newIndexItem[1].trim()));
            } else {
                newIndexType.setText(null);
            }

            // quantity must be a numeric string, because parseDouble throws otherwise.
            quantity.setText(
                    DecimalFormatter.format(Double.parseDouble(item.quantity))
            );
            unit.setText(item.getNormalizedMeasureUnit());
        }

    }
}
