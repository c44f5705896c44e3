/*
 * Feeds a Spinner from a list of NoticeConsumptionLocation. The closed view and each drop-down row
 * both go through createRowView, which differs only in the layout it inflates. Each row shows the
 * address text and an icon chosen by supplyType.
 */
package prilelio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnetro.myenel.R;
import com.melnetro.myenel.common.service.responses.NoticeConsumptionLocation;

import java.util.List;

/**
 * Spinner of the places that have advance notices, with a layout for the closed view and one for
 * the drop-down list: the address and the supply icon.
 */
public class LocationAdapter extends ArrayAdapter<NoticeConsumptionLocation> {
    private final int itemLayout;
    private final int dropDownLayout;

    public LocationAdapter(Context context, int itemLayout, int dropDownLayout, List<NoticeConsumptionLocation> data) {
        // The list and the item layout also go to ArrayAdapter, which keeps the list and answers
        // getCount and getItem; its own row building is bypassed by both overrides.
        super(context, itemLayout, data);
        this.itemLayout = itemLayout;
        this.dropDownLayout = dropDownLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createRowView(position, convertView, parent, itemLayout);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createRowView(position, convertView, parent, dropDownLayout);
    }

    private View createRowView(int position, View convertView, ViewGroup parent, int resource) {
        // Both layouts need the tv_location and ic_service_type ids, because a recycled view is
        // filled by id.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        NoticeConsumptionLocation location = getItem(position);
        ((TextView) view.findViewById(R.id.tv_location)).setText(location.adresa);
        ImageView icon = view.findViewById(R.id.ic_service_type);
        // Putting the constant first in equals lets a null supplyType pass; only these two codes
        // set an image.
        if ("EE".equals(location.supplyType)) {
            icon.setImageResource(R.drawable.electricitate);
        } else if ("GAZ".equals(location.supplyType)) {
            icon.setImageResource(R.drawable.gaz);
        }
        return view;
    }
}
