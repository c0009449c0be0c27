/* Stand-in for Google Play Games (not served): see Games. */
package com.google.android.gms.games;

import android.view.View;

public class GamesClient {
	private View viewForPopups;

	GamesClient() {}

	/**
	 * Only stored; the library shows popups there.
	 */
	public void setViewForPopups(View view) { viewForPopups = view; }
}
