/*
 * Backs a list of notification settings, one row per Notification with its description and an
 * email and a mobile checkbox. The caller supplies the items through setNotifications, which also
 * refreshes the list. getView inflates a row only when no recycled one is given, keeps a
 * ViewHolder in the row's tag, and rebinds that holder to the item at the requested position.
 * Ticking a checkbox writes straight into the bound Notification object, so the caller's list
 * holds the user's choices with no separate save step.
 */
package app.notifications;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.melnetro.myenel.R;
import com.melnetro.myenel.common.service.responses.Notification;

import java.util.List;

public class NotificationSettingsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Raw list expected to hold Notification objects, since getView casts each item; it stays null
     * until setNotifications runs, and getCount reports that as zero rows.
     */
    private List notifications;

    public static class ViewHolder {
        public CheckBox emailCheckBox;
        public CheckBox mobileCheckBox;
        public TextView description;

        public ViewHolder(View view) {
            description = (TextView) view.findViewById(R.id.tv_description);
            emailCheckBox = (CheckBox) view.findViewById(R.id.checkbox_email);
            mobileCheckBox = (CheckBox) view.findViewById(R.id.checkbox_mobile);
        }

        public void bind(final Notification notification) {
            description.setText(notification.descriere);
            // Listeners are removed before setChecked because a recycled row still carries
            // listeners bound to the previous item, which would otherwise receive the new item's
            // state.
            mobileCheckBox.setOnCheckedChangeListener(null);
            emailCheckBox.setOnCheckedChangeListener(null);
            emailCheckBox.setChecked(notification.email);
            // A disabled checkbox still shows the stored value but cannot be toggled, so that flag
            // only changes through the server data.
            emailCheckBox.setEnabled(notification.editabil_email);
            mobileCheckBox.setChecked(notification.mobile);
            mobileCheckBox.setEnabled(notification.editabil_mobile);
            emailCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    notification.email = checked;
                }
            });
            mobileCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    notification.mobile = checked;
                }
            });
        }
    }

    public NotificationSettingsAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setNotifications(List notifications) {
        this.notifications = notifications;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        // Only a freshly inflated row needs a holder; a recycled row already has one in its tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_list_notification_settings, parent, false);
            ViewHolder holder = new ViewHolder(view);
            view.setTag(holder);
        }
        ((ViewHolder) view.getTag()).bind((Notification) notifications.get(index));
        return view;
    }

    @Override
    public int getCount() {
        if (notifications == null) {
            return 0;
        }
        return notifications.size();
    }

    @Override
    public Object getItem(int position) {
        return notifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a different item once the list is
        // replaced or reordered.
        return position;
    }
}
