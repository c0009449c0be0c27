/* Stand-in for the Google Mobile Ads SDK (no served version has this API): see MobileAds. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	private AdSize adSize;
	private String adUnitId;
	private AdListener adListener = new AdListener() {};
	private boolean paused, destroyed;

	public AdView(Context context) { super(context); }

	public void setAdSize(AdSize adSize) { this.adSize = adSize; }
	public AdSize getAdSize() { return adSize; }
	public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }
	public void setAdListener(AdListener adListener) { this.adListener = adListener; }

	/** Fills the view with a placeholder of the ad's size. */
	public void loadAd(AdRequest request) {
		// The ad unit is never checked, where the SDK's loadAd throws IllegalStateException when
		// the size or unit is unset.
		new Handler(Looper.getMainLooper()).postDelayed(() -> {
			if (destroyed) return;
			float density = getResources().getDisplayMetrics().density;
			setMinimumWidth(Math.round(adSize.width * density));
			setMinimumHeight(Math.round(adSize.height * density));
			setBackgroundColor(Color.rgb(255, 193, 7));
			adListener.onAdLoaded();
		}, AdRequest.LOAD_MILLIS);
	}

	public void pause() { paused = true; }
	public void resume() { paused = false; }
	/**
	 * The SDK's AdView has no isPaused or isDestroyed.
	 */
	public boolean isPaused() { return paused; }

	public void destroy() {
		destroyed = true;
		setBackground(null);
	}
	public boolean isDestroyed() { return destroyed; }
}
