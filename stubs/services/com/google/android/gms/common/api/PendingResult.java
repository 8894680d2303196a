package com.google.android.gms.common.api;

/**
 * Stand-in for a pending Play services call (no registry serves it): the stand-ins answer at
 * once, so await returns the result it holds.
 */
public class PendingResult<R> {

	private final R result;

	public PendingResult(R result) {
		this.result = result;
	}

	public R await() {
		return result;
	}
}
