/*
 * One argument-free callback; no position or distance is passed.
 */
package listeners;

/**
 * Told when a touch on the map turns into a pan.
 */
public interface MapPanListener {
    void onMapPan();
}
