/* Stand-in for Google Play Games (not served): see Games. */
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Keeps achievement progress in the app's local SharedPreferences, not on Play Games servers like
 * the real client.
 */
public class AchievementsClient extends PlayerData {
	public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

	AchievementsClient(Context context, GoogleSignInAccount account) { super(context, account); }

	public void unlock(String id) { put("unlocked", id, 1); }

	/** Steps never go back. */
	public void setSteps(String id, int numSteps) { put("steps", id, Math.max(get("steps", id), numSteps)); }

	public Task<Intent> getAchievementsIntent() {
		return Tasks.forResult(screen(ACTION_SHOW_ACHIEVEMENTS, "unlocked", "steps"));
	}
}
