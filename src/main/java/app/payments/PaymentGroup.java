package app.payments;

import com.melnetro.myenel.common.service.responses.ConsumptionPoint;
import com.melnetro.myenel.common.service.responses.DocumentCL;

import java.util.ArrayList;
import java.util.List;

/**
 * The payment documents of one consumption point.
 */
public class PaymentGroup {
    private final ConsumptionPoint consumptionPoint;
    private final List<DocumentCL> documents = new ArrayList<>();

    public PaymentGroup(ConsumptionPoint consumptionPoint) {
        this.consumptionPoint = consumptionPoint;
    }

    public ConsumptionPoint getConsumptionPoint() {
        return consumptionPoint;
    }

    public List<DocumentCL> getDocuments() {
        return documents;
    }

    public void addDocuments(List<DocumentCL> list) {
        if (list != null) documents.addAll(list);
    }

    public void setDocumentSelected(int position, boolean selected) {
        documents.get(position).selected = selected;
    }

    public void setSelected(boolean selected) {
        for (DocumentCL document : documents) document.selected = selected;
    }

    /**
     * Selects every document, or clears them all when every one is selected already.
     */
    public void toggleSelection() {
        boolean allSelected = true;
        for (DocumentCL document : documents) allSelected &= document.selected;
        setSelected(!allSelected);
    }

    public float getSelectedTotal() {
        float total = 0f;
        for (DocumentCL document : documents) if (document.selected) total += document.balanceInvoice;
        return total;
    }
}
