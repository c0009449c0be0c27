/* Stand-in for the Google Mobile Ads SDK (no served version has this API): see MobileAds. */
package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	/** The full-screen activity that shows an ad. */
	public static final String AD_ACTIVITY = "com.google.android.gms.ads.AdActivity";

	private final Context context;
	private final Handler main = new Handler(Looper.getMainLooper());
	private String adUnitId;
	private AdListener adListener = new AdListener() {};
	private boolean loaded;

	public InterstitialAd(Context context) { this.context = context; }

	public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
	public void setAdListener(AdListener adListener) { this.adListener = adListener; }

	public void loadAd(AdRequest request) {
		main.postDelayed(() -> {
			loaded = true;
			adListener.onAdLoaded();
		}, AdRequest.LOAD_MILLIS);
	}

	public void show() {
		if (!loaded) return;
		loaded = false;
		context.startActivity(new Intent().setClassName(context, AD_ACTIVITY));
		// Reports the ad closed right after it opens, while the SDK's onAdClosed waits for the
		// user to close the ad.
		main.post(() -> {
			adListener.onAdOpened();
			adListener.onAdClosed();
		});
	}
}
