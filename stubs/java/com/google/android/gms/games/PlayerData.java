/* Stand-in for Google Play Games (not served): see Games. */
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.Map;

/** One account's kept values, each under "kind:id", such as "score:leaderboard". */
class PlayerData {
	final SharedPreferences prefs;

	PlayerData(Context context, GoogleSignInAccount account) {
		prefs = context.getSharedPreferences("games_" + account.getId(), Context.MODE_PRIVATE);
	}

	long get(String kind, String id) { return prefs.getLong(kind + ":" + id, 0); }

	void put(String kind, String id, long value) { prefs.edit().putLong(kind + ":" + id, value).commit(); }

	/** A screen's Intent, with each kept value of these kinds as a long extra under its key. */
	Intent screen(String action, String... kinds) {
		Intent intent = new Intent(action);
		for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
			for (String kind : kinds) {
				if (entry.getKey().startsWith(kind + ":")) intent.putExtra(entry.getKey(), (Long) entry.getValue());
			}
		}
		return intent;
	}
}
