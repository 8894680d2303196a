package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics SDK's entry point (no registry serves the SDK): one instance that
 * makes trackers; a dry run is only recorded, since nothing is sent anywhere.
 */
public final class GoogleAnalytics {

	private static GoogleAnalytics instance;

	private boolean dryRun;

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) instance = new GoogleAnalytics();
		return instance;
	}

	public void setDryRun(boolean dryRun) {
		this.dryRun = dryRun;
	}

	public boolean isDryRunEnabled() {
		return dryRun;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker();
	}
}
