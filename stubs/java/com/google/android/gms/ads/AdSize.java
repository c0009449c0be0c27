/* Stand-in for the Google Mobile Ads SDK (no served version has this API): see MobileAds. */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);
	public static final AdSize SMART_BANNER = new AdSize(-1, -2);
	public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

	final int width, height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** Full width, and 15% of it in height, kept between 50 and 90 dp. */
	public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
		// Takes 15% of the width, where the SDK caps the height at 15% of the device height.
		return new AdSize(width, Math.max(50, Math.min(90, width * 15 / 100)));
	}

	public int getHeightInPixels(Context context) {
		return Math.round(height * context.getResources().getDisplayMetrics().density);
	}
}
