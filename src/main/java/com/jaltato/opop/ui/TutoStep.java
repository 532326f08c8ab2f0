/*
 * Orders the tutorial's screens; TutoFragment.advance moves through them in declaration order.
 */
package com.jaltato.opop.ui;

public enum TutoStep {
	ONE, TWO, FINAL;
}
