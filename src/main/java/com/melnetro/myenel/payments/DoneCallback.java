/*
 * Callback with one no-argument method that signals work has finished.
 */
package com.melnetro.myenel.payments;

public interface DoneCallback {

	void onDone();

}
