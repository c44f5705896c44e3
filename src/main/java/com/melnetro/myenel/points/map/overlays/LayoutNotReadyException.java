/*
 * Unchecked signal that an overlay layer had zero height when a card was shown.
 */
package com.melnetro.myenel.points.map.overlays;

public class LayoutNotReadyException extends RuntimeException {}
