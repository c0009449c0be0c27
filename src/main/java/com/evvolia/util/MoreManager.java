/*
 * init only copies its five arguments into package-private fields, and nothing in this class reads
 * them again.
 */
package com.evvolia.util;

import android.app.Activity;

/**
 * Keeps the settings of the "more games" corner. No server is named for it, so it fetches nothing.
 */
public class MoreManager {
	Activity mAct;
	String mPlatform, mImageType, mCountry;
	int mVersion;

	public void init(Activity act, String platform, String imageType, int version, String country) {
		mAct = act;
		mPlatform = platform;
		mImageType = imageType;
		mVersion = version;
		mCountry = country;
	}
}
