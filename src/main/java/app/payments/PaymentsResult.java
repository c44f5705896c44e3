package app.payments;

import java.util.ArrayList;
import java.util.List;

/**
 * The unpaid documents of one organization, grouped by consumption point.
 */
public class PaymentsResult {
    private final List<PaymentGroup> groups = new ArrayList<>();

    public void addGroup(PaymentGroup group) {
        groups.add(group);
    }

    public List<PaymentGroup> getGroups() {
        return groups;
    }

    public boolean hasMultipleConsumptionPoints() {
        return groups.size() > 1;
    }

    public void setAllSelected(boolean selected) {
        for (PaymentGroup group : groups) group.setSelected(selected);
    }

    public float getSelectedTotal() {
        float total = 0f;
        for (PaymentGroup group : groups) total += group.getSelectedTotal();
        return total;
    }
}
