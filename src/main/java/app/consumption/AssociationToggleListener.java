/*
 * ConsumptionAdapter calls it with the row position and the checkbox's new checked state as
 * changed.
 */
package app.consumption;

/**
 * Told when the user ticks or unticks an account associated with a consumption place.
 */
public interface AssociationToggleListener {
    void onAssociationToggled(int position, boolean changed);
}
