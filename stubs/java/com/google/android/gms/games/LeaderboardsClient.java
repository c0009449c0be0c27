/* Stand-in for Google Play Games (not served): see Games. */
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class LeaderboardsClient extends PlayerData {
	public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";

	LeaderboardsClient(Context context, GoogleSignInAccount account) { super(context, account); }

	/** Keeps the best score. */
	public void submitScore(String leaderboardId, long score) {
		// Always keeps the higher score, whereas a real leaderboard may rank lower scores as
		// better.
		put("score", leaderboardId, Math.max(get("score", leaderboardId), score));
	}

	public Task<Intent> getAllLeaderboardsIntent() {
		return Tasks.forResult(screen(ACTION_SHOW_LEADERBOARDS, "score"));
	}
}
