package app.points.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnetro.myenel.R;
import com.melnetro.myenel.common.service.responses.EnelPoint;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Rows of the points list (name and address) under a header per county; the points come sorted
 * by county.
 */
class EnelPointsAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private final LayoutInflater inflater;
    private List<EnelPoint> points = new ArrayList<>();

    EnelPointsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null list empties the list.
     */
    void setPoints(List<EnelPoint> points) {
        this.points = points != null ? points : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return points.size();
    }

    @Override
    public Object getItem(int position) {
        return points.get(position);
    }

    @Override
    public long getItemId(int position) {
        return points.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_enel_point, parent, false);
        }
        EnelPoint point = points.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(point.titlu);
        ((TextView) convertView.findViewById(R.id.tv_address)).setText(point.getAddress());
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_text, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(points.get(position).judet);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        return String.valueOf(points.get(position).judet).hashCode();
    }
}
