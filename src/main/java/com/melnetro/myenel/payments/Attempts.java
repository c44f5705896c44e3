/*
 * Holds one attempt count, fixed at construction and exposed only by a getter.
 */
package com.melnetro.myenel.payments;

public class Attempts {

	private int attempts;

	public Attempts(int attempts) {
		this.attempts = attempts;
	}

	public int getAttempts() {
		return attempts;
	}
}
