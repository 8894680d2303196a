package com.google.android.gms.common.api;

/**
 * Stand-in for the Play services call status (no registry serves it).
 */
public final class Status {

	private final int statusCode;

	public Status(int statusCode) {
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
