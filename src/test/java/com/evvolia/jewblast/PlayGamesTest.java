/*
 * Tests Play Games sign-in, leaderboards and achievements as the game drives them through static
 * do* calls. Sign-in state is read from the byte messages the game shadow records. The sign-in
 * screen is answered by hand through receiveResult. Progress arrives through doInfoChange as an
 * int array plus a byte array of stage stars. The checks cover the flags in mbyAchieve and the
 * scores and unlocks attached as extras to the opened screens.
 */
package com.evvolia.jewblast;

import static com.evvolia.jewblast.JewerlyBlastActivityTest.idle;
import static com.evvolia.jewblast.JewerlyBlastActivityTest.launch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {
	@Before
	public void setUp() {
		JewerlyBlastActivityTest.reset();
	}

	/** The last sign-in state the game was told: 1 signed in, 0 signed out. */
	static int gameSignIn() {
		List<byte[]> messages = ShadowJewerlyBlastActivity.gooPlayMessages;
		// Each message's first byte must be 103, and the second byte is the state returned.
		byte[] last = messages.get(messages.size() - 1);
		assertEquals(103, last[0]);
		return last[1];
	}

	/** Answers the sign-in screen that the activity opened, with an account or cancelled. */
	static void answerSignIn(JewerlyBlastActivity activity, String account) {
		idle();
		IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(GoogleSignInClient.ACTION_SIGN_IN, screen.intent.getAction());
		// With no account, the result is RESULT_CANCELED with no data. Otherwise it is RESULT_OK
		// with the account in GoogleSignIn.EXTRA_ACCOUNT.
		Intent result = account == null ? null : new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, account);
		shadowOf(activity).receiveResult(screen.intent, account == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
		idle();
	}

	static JewerlyBlastActivity signedIn() {
		JewerlyBlastActivity activity = launch();
		JewerlyBlastActivity.doMultiPlayLogin();
		answerSignIn(activity, "player@example.com");
		return activity;
	}

	static Intent screen(JewerlyBlastActivity activity, String action) {
		idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(action, intent.getAction());
		return intent;
	}

	static byte[] stars(int stages, int each) {
		byte[] data = new byte[JewerlyBlastActivity.BYDATA_LEN];
		// Stars start at index 3. For example, stars(40, 3) sets bytes 3 to 42 to 3, or 120 stars.
		// stars(1000, 3) later needs BYDATA_LEN to be at least 1003.
		for (int i = 0; i < stages; i++) data[3 + i] = (byte) each;
		return data;
	}

	@Test
	public void signInAndOut() {
		JewerlyBlastActivity activity = signedIn();
		assertEquals(1, gameSignIn());
		JewerlyBlastActivity.doMultiPlayLogout();
		idle();
		assertEquals(0, gameSignIn());
		assertNull(GoogleSignIn.getLastSignedInAccount(activity));
	}

	@Test
	public void cancelledSignInToastsTheError() {
		JewerlyBlastActivity activity = launch();
		JewerlyBlastActivity.doMultiPlayLogin();
		answerSignIn(activity, null);
		assertEquals(0, gameSignIn());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("16"));
	}

	@Test
	public void resumeSignsInSilently() {
		signedIn();
		// Messages from the first sign-in are cleared, so this report can only come from the
		// second launch.
		ShadowJewerlyBlastActivity.gooPlayMessages.clear();
		launch();
		assertEquals(1, gameSignIn());
	}

	@Test
	public void screensOpenWhenSignedInAndAfterSignIn() {
		JewerlyBlastActivity activity = launch();
		JewerlyBlastActivity.doAchievement();
		answerSignIn(activity, "player@example.com");
		screen(activity, AchievementsClient.ACTION_SHOW_ACHIEVEMENTS);
		JewerlyBlastActivity.doLeaderboards();
		screen(activity, LeaderboardsClient.ACTION_SHOW_LEADERBOARDS);
	}

	@Test
	public void starsReachLeaderboardAndAchievements() {
		JewerlyBlastActivity activity = signedIn();
		JewerlyBlastActivity.doInfoChange(new int[7], stars(40, 3));
		JewerlyBlastActivity.doAchievement();
		Intent achievements = screen(activity, AchievementsClient.ACTION_SHOW_ACHIEVEMENTS);
		// At 120 stars the 100-star achievement unlocks but the 300-star one does not. The
		// 3000-star one counts 120 steps.
		assertEquals(1, achievements.getLongExtra("unlocked:achievement_star_100_id", 0));
		assertFalse(achievements.hasExtra("unlocked:achievement_star_300_id"));
		assertEquals(120, achievements.getLongExtra("steps:achievement_star_3000_id", 0));
		JewerlyBlastActivity.doLeaderboards();
		// The single-play leaderboard gets the same total, 120.
		assertEquals(120, screen(activity, LeaderboardsClient.ACTION_SHOW_LEADERBOARDS).getLongExtra("score:leaderboard_single_id", 0));
		// A fresh launch reads flags 0 to 2 back, so they were saved and not only held in memory.
		assertArrayEquals(new byte[]{1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0}, launch().mbyAchieve);
	}

	@Test
	public void starCountStopsAtTheFirstUnplayedStage() {
		JewerlyBlastActivity activity = signedIn();
		byte[] data = stars(3, 2);
		// Bytes 3 to 5 hold 2 stars each, byte 6 holds 0 and byte 7 holds 3. Counting stops at
		// byte 6, which gives 6 stars and no flag.
		data[7] = 3;
		JewerlyBlastActivity.doInfoChange(new int[7], data);
		assertArrayEquals(new byte[11], activity.mbyAchieve);
		JewerlyBlastActivity.doInfoChange(new int[7], stars(1000, 3));
		assertEquals(1, activity.mbyAchieve[5]);
		assertEquals(0, activity.mbyAchieve[0]);
	}

	@Test
	public void badProgressChangesNothing() {
		JewerlyBlastActivity activity = signedIn();
		// An int array of 6 entries, a 100-byte star array, and any progress sent after sign-out
		// are all ignored. The same holds for the first treasure while signed out.
		JewerlyBlastActivity.doInfoChange(new int[6], stars(40, 3));
		JewerlyBlastActivity.doInfoChange(new int[7], new byte[100]);
		JewerlyBlastActivity.doMultiPlayLogout();
		idle();
		JewerlyBlastActivity.doInfoChange(new int[7], stars(40, 3));
		JewerlyBlastActivity.doFirstTreasureGet();
		assertArrayEquals(new byte[11], activity.mbyAchieve);
	}

	@Test
	public void arcadeResultIsSubmitted() {
		JewerlyBlastActivity activity = signedIn();
		int[] info = new int[7];
		info[0] = 777;
		// info[0] carries the arcade score, which reaches the arcade leaderboard as 777.
		JewerlyBlastActivity.doArcdPlayResult(info, new byte[JewerlyBlastActivity.BYDATA_LEN]);
		JewerlyBlastActivity.doLeaderboards();
		assertEquals(777, screen(activity, LeaderboardsClient.ACTION_SHOW_LEADERBOARDS).getLongExtra("score:leaderboard_arcade_id", 0));
	}

	@Test
	public void firstTreasureIsUnlockedAndSaved() {
		JewerlyBlastActivity activity = signedIn();
		JewerlyBlastActivity.doFirstTreasureGet();
		assertEquals(1, activity.mbyAchieve[6]);
		JewerlyBlastActivity.doAchievement();
		assertEquals(1, screen(activity, AchievementsClient.ACTION_SHOW_ACHIEVEMENTS).getLongExtra("unlocked:achievement_first_get_id", 0));
		// Flag 6 is the first treasure, and it is still set after a fresh launch.
		assertEquals(1, launch().mbyAchieve[6]);
	}
}
