/*
 * Each method only returns an ACTION_VIEW intent for the caller to start. The developer page
 * prefers the market scheme and falls back to the web address.
 */
package com.evvolia.jewblast;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Builds the Google Play links: the maker's developer page and one product's page.
 */
public class callShop {
	private static final String DEVELOPER_ID="example";

	public static Intent shopHomepageGoogle(Context context) {
		try {
			// Used only as a probe: if the Play Store package is absent this throws, and the web
			// address is returned instead.
			context.getPackageManager().getPackageInfo("com.android.vending", 0);
			return new Intent(Intent.ACTION_VIEW, Uri.parse("market://dev?id="+DEVELOPER_ID));
		} catch (PackageManager.NameNotFoundException e) {
			return new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id="+DEVELOPER_ID));
		}
	}

	public static Intent shopProductGoogle(String store) {
		// No fallback here: the market scheme is always used, installed store or not.
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+store));
	}
}
