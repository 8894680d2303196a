package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ads SDK's interstitial (no registry serves the SDK). A load reports onAdLoaded
 * through the main looper; show starts the ad's full-screen activity, which the player closes at
 * once (onAdClosed).
 */
public class InterstitialAd {

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private String adUnitId;
	private AdListener adListener;
	private boolean loading;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public boolean isLoading() {
		return loading;
	}

	public void loadAd(AdRequest adRequest) {
		loading = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				loading = false;
				adListener.onAdLoaded();
			}
		});
	}

	public void show() {
		context.startActivity(new Intent().setClassName(context, "com.google.android.gms.ads.AdActivity")
				.putExtra("adUnitId", adUnitId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		handler.post(new Runnable() {
			@Override
			public void run() {
				adListener.onAdClosed();
			}
		});
	}
}
