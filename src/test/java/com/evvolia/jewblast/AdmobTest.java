/*
 * Tests the game's Admob handling through the static do* calls on JewerlyBlastActivity. Ad loading
 * is finished by advancing the main looper's clock by AdRequest.LOAD_MILLIS. An interstitial or
 * rewarded ad counts as shown when the activity's next started component is
 * InterstitialAd.AD_ACTIVITY. The shared store and game state are reset before each test.
 */
package com.evvolia.jewblast;

import static com.evvolia.jewblast.JewerlyBlastActivityTest.idle;
import static com.evvolia.jewblast.JewerlyBlastActivityTest.launch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdmobTest {
	@Before
	public void setUp() {
		JewerlyBlastActivityTest.reset();
	}

	static void loadAds() {
		// Moves the paused main looper's clock forward, so ad loads scheduled for that delay
		// complete.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdRequest.LOAD_MILLIS));
	}

	static boolean adShown(JewerlyBlastActivity activity) {
		// Robolectric removes the intent it returns, so each call sees only ads started since the
		// previous check.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent != null && InterstitialAd.AD_ACTIVITY.equals(intent.getComponent().getClassName());
	}

	@Test
	public void bannersShowAndHide() {
		JewerlyBlastActivity activity = launch();
		loadAds();
		AdView banner = activity.mAdmob.getBannerAd(), middle = activity.mAdmob.getMiddleAd();
		// Loading alone does not show a banner; it stays hidden until the game asks for it.
		assertEquals(View.GONE, banner.getVisibility());
		JewerlyBlastActivity.doBannerAdOn();
		assertEquals(View.VISIBLE, banner.getVisibility());
		JewerlyBlastActivity.doMiddleAdOn();
		assertEquals(View.VISIBLE, middle.getVisibility());
		// Showing the middle ad hides the bottom banner, so only one of the two is visible.
		assertEquals(View.GONE, banner.getVisibility());
		JewerlyBlastActivity.doMiddleAdOff();
		assertEquals(View.GONE, middle.getVisibility());
		JewerlyBlastActivity.doBannerAdOn();
		JewerlyBlastActivity.doBannerAdOff();
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void fullAdShowsOnlyOnceLoaded() {
		JewerlyBlastActivity activity = launch();
		JewerlyBlastActivity.doFullAdOn();
		// Before loading completes, a full-ad request shows nothing.
		assertFalse(adShown(activity));
		loadAds();
		JewerlyBlastActivity.doFullAdOn();
		assertTrue(adShown(activity));
	}

	@Test
	public void pauseAndResumeReachTheBanners() {
		// Built with its own controller rather than launch(), so the test can drive pause and
		// resume.
		ActivityController<JewerlyBlastActivity> controller = Robolectric.buildActivity(JewerlyBlastActivity.class).setup();
		AdView banner = controller.get().mAdmob.getBannerAd();
		controller.pause();
		assertTrue(banner.isPaused());
		assertTrue(controller.get().mAdmob.getMiddleAd().isPaused());
		controller.resume();
		assertFalse(banner.isPaused());
	}

	@Test
	public void adaptiveBannerOnlyWhenItFits() {
		// On the default test screen the plain BANNER size is kept.
		assertSame(AdSize.BANNER, launch().mAdmob.getBannerAd().getAdSize());
	}

	@Test
	@Config(qualifiers = "h800dp")
	public void adaptiveBannerOnTallScreens() {
		AdSize size = launch().mAdmob.getBannerAd().getAdSize();
		assertNotSame(AdSize.BANNER, size);
		// With the 800dp-tall qualifier an adaptive size is chosen instead. Its height is 50
		// pixels at the test's density.
		assertEquals(50, size.getHeightInPixels(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void rewardedAdReportsItsReward() {
		JewerlyBlastActivity activity = launch();
		// Ads from this unit will grant 25.
		RewardedAd.setUnitReward("reward-unit", 25);
		List<Integer> rewards = new ArrayList<>();
		activity.mAdmob.createRewardAd("reward-unit", new Admob.adRewardListenerCallback() {
			@Override public void onRewardedAdLoaded() {}
			@Override public void onRewarded(int reward) { rewards.add(reward); }
		});
		loadAds();
		assertTrue(activity.mAdmob.isRewardAdLoad());
		activity.mAdmob.showRewardAd();
		idle();
		// The callback got exactly one reward, 25, and a Success toast was shown.
		assertEquals(List.of(25), rewards);
		assertEquals("Success", ShadowToast.getTextOfLatestToast());
		assertTrue(adShown(activity));
		// With a null callback the reloaded ad is never shown.
		activity.mAdmob.createRewardAd("reward-unit", null);
		loadAds();
		activity.mAdmob.showRewardAd();
		assertFalse(adShown(activity));
	}
}
