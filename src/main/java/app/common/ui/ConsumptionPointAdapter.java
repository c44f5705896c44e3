/*
 * Shows consumption points in list rows and spinner drop-downs, each with its address and a
 * supply-type icon. getView and getDropDownView share one row builder that differs only in layout.
 * Rows are recycled through a ViewHolder kept in the view's tag. removePoint and restorePoint edit
 * the backing list through ArrayAdapter.
 */
package app.common.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnetro.myenel.R;
import com.melnetro.myenel.common.service.responses.ConsumptionPoint;

import java.util.List;

public class ConsumptionPointAdapter extends ArrayAdapter<ConsumptionPoint> {

    private final LayoutInflater inflater;
    private final int itemLayout;
    private final int dropDownLayout;

    public ConsumptionPointAdapter(Context context, int itemLayout, int dropDownLayout, List<ConsumptionPoint> data) {
        super(context, itemLayout, data);
        this.itemLayout = itemLayout;
        this.dropDownLayout = dropDownLayout;
        // Fetched once from the context and reused for every row inflation.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * List rows over the caller's own points, so removing a row removes the point from that list
     * too, as the place list's delete expects (restorePoint puts it back).
     */
    public ConsumptionPointAdapter(Context context, List<ConsumptionPoint> data) {
        this(context, R.layout.spinner_consumption_point_dropdown_item, R.layout.spinner_consumption_point_dropdown_item, data);
    }

    public void removePoint(ConsumptionPoint point) {
        remove(point);
    }

    /**
     * The index must lie between 0 and the current count, as with List.add. Otherwise the insert
     * throws.
     */
    public void restorePoint(int index, ConsumptionPoint point) {
        insert(point, index);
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
        ViewHolder viewHolder;
        // A new view is inflated only when none is offered for reuse. The tag then holds the
        // holder, so the view lookups run once per row view rather than on every bind.
        if (convertView == null) {
            convertView = inflater.inflate(resource, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // An out-of-range position or a null item returns the view unbound, so a recycled view
        // keeps the text and icon it last showed.
        if (position >= 0 && position < getCount()) {
            ConsumptionPoint consumptionPoint = getItem(position);
            if (consumptionPoint != null) {
                viewHolder.bind(consumptionPoint);
            }
        }
        return convertView;
    }

    public static class ViewHolder {

        TextView locationText;
        ImageView iconView;

        public ViewHolder(View view) {
            this.locationText = (TextView) view.findViewById(R.id.tv_location);
            this.iconView = view.findViewById(R.id.ic_service_type);
        }

        public void bind(ConsumptionPoint consumptionPoint) {
            this.locationText.setText(consumptionPoint.realmGet$address());
            // "EE" selects the electricity icon and "GAZ" the gas icon. Any other value leaves the
            // icon unchanged, which on a recycled row is the previous point's icon. A null supply
            // type throws at equals.
            if (consumptionPoint.realmGet$supplyType().equals("EE")) {
                this.iconView.setImageResource(R.drawable.electricitate);
            } else if (consumptionPoint.realmGet$supplyType().equals("GAZ")) {
                this.iconView.setImageResource(R.drawable.gaz);
            }
        }
    }
}
