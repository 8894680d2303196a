package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's AdListener (no registry serves the SDK): callbacks of an ad, empty
 * unless overridden.
 */
public abstract class AdListener {

	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLeftApplication() {
	}

	public void onAdLoaded() {
	}
}
