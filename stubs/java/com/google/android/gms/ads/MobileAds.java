/*
 * Stand-in for the Google Mobile Ads SDK, whose served versions lack this API. No ad server is
 * reached: initialisation reports ready on the main looper, and every load answers on the main
 * looper a little later (AdRequest.LOAD_MILLIS), filling the ad with a plain placeholder.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds {
	public static void initialize(Context context, OnInitializationCompleteListener listener) {
		InitializationStatus status = new InitializationStatus(
				Collections.singletonMap(MobileAds.class.getName(), new AdapterStatus("Ready", 0)));
		new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
	}
}
