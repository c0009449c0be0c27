/* Stand-in for the Google Mobile Ads SDK (no served version has this API): see MobileAds. */
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {
	/** How long after its request a load answers. */
	public static final long LOAD_MILLIS = 500;

	final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

	public static class Builder {
		private final AdRequest request = new AdRequest();
		public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) { request.networkExtras.put(adapterClass, extras); return this; }
		/**
		 * Returns one shared request, where the SDK builds a new one.
		 */
		public AdRequest build() { return request; }
	}
}
