/* Stand-in for Google Play Games (not served): see Games. */
package com.google.android.gms.games;

import com.google.android.gms.common.api.CommonStatusCodes;

public class GamesClientStatusCodes {
	public static String getStatusCodeString(int statusCode) {
		// Knows only common codes, not the games-specific ones.
		return CommonStatusCodes.getStatusCodeString(statusCode);
	}
}
