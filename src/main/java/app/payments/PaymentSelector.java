package app.payments;

/**
 * Told when the user changes which documents are selected for payment.
 */
public interface PaymentSelector {
    void onSelectionChanged();
}
