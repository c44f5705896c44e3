/*
 * A ListView adapter over AlternativeChannelContact rows. setItems swaps the whole list and
 * notifies the view. getView fills a recycled or new item_list_channel row with the contact's
 * date, formatted by DateFormatter, and its type, rendered from HTML. Row ids come from each
 * contact's id field.
 */
package app.channels;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnetro.myenel.R;
import com.melnetro.myenel.common.service.responses.AlternativeChannelContact;
import com.melnetro.myenel.common.utils.DateFormatter;
import com.melnetro.myenel.common.utils.HtmlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the contacts made for a consumption place: the date and the kind of contact.
 */
class ChannelsAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Starts empty and is never null, so getCount works before setItems is called.
     */
    private List<AlternativeChannelContact> items = new ArrayList<>();

    ChannelsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null list empties the list.
     */
    void setItems(List<AlternativeChannelContact> items) {
        // The list is kept by reference, not copied, so the caller's later edits appear after the
        // next notify.
        this.items = items != null ? items : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled row; a reused row keeps its old texts until both
        // are set below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_channel, parent, false);
        }
        AlternativeChannelContact contact = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_date)).setText(DateFormatter.format(contact.data));
        ((TextView) convertView.findViewById(R.id.tv_type)).setText(HtmlUtils.fromHtml(contact.tip_contact));
        return convertView;
    }
}
