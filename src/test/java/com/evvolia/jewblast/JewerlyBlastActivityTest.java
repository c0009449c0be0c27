/*
 * Tests JewerlyBlastActivity's startup and its static do* entry points. Results are read from
 * ShadowJewerlyBlastActivity's static fields and from the shadow package manager. The other test
 * classes reuse the helpers here. reset empties the billing store and the game shadow. launch
 * builds an activity through setup. idle runs main-looper work that the billing client and the
 * activity have posted. A link is checked by idling and then reading the next started intent.
 */
package com.evvolia.jewblast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.android.billingclient.api.BillingClient;
import com.evvolia.payment.PaymentManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class JewerlyBlastActivityTest {
	/**
	 * These are the eight product IDs. The start test lists them at $0 to $7 in this order and
	 * expects the prices back in the same order.
	 */
	static final String[] ITEMS = {"jewblast_gold_2000", "jewblast_gold_5000", "jewblast_gold_10000", "jewblast_gold_20000",
			"jewblast_gold_50000", "jewblast_gold_100000", "jewblast_spackage_5000", "jewblast_ppackage_30000"};

	/** A fresh store and game for each test. */
	static void reset() {
		// The store's maps are static, so without this, products and owned purchases would carry
		// over from one test to the next.
		BillingClient.clearStore();
		ShadowJewerlyBlastActivity.reset();
	}

	@Before
	public void setUp() {
		reset();
	}

	static JewerlyBlastActivity launch() {
		// setup runs create, start and resume before returning.
		return Robolectric.buildActivity(JewerlyBlastActivity.class).setup().get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void start() {
		Context app = RuntimeEnvironment.getApplication();
		// Set before launch, so startup reads kr as the network country.
		shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkCountryIso("kr");
		// Eleven comma-separated flags saved under the package name, which startup must turn into
		// mbyAchieve byte by byte.
		app.getSharedPreferences("com.evvolia.jewblast", Context.MODE_PRIVATE).edit()
				.putString("com.evvolia.jewblast", "1,1,0,0,0,0,1,0,0,0,0").commit();
		for (int i = 0; i < ITEMS.length; i++) BillingClient.listProduct(ITEMS[i], "$" + i);

		JewerlyBlastActivity activity = launch();

		assertEquals("kr", ShadowJewerlyBlastActivity.country);
		assertEquals(Locale.getDefault().toString(), ShadowJewerlyBlastActivity.locale);
		assertEquals("1.3.0", ShadowJewerlyBlastActivity.version);
		assertArrayEquals(new byte[]{1, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0}, activity.mbyAchieve);
		assertNotNull(activity.mAdmob.getBannerAd());
		assertNotNull(activity.mAdmob.getMiddleAd());
		assertNotNull(activity.mAdmob.getFullAd());
		assertEquals("$0|$1|$2|$3|$4|$5|$6|$7", ShadowJewerlyBlastActivity.chargePrices);
		AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(consent.isShowing());
		// Agreeing stores the answer. A second launch then opens no new dialog, so the latest
		// dialog is still this one.
		consent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		launch();
		assertSame(consent, ShadowAlertDialog.getLatestAlertDialog());
	}

	static Intent started(JewerlyBlastActivity activity) {
		idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void linksStartTheirIntents() {
		JewerlyBlastActivity activity = launch();
		JewerlyBlastActivity.doHomepageCall();
		// Without the Play Store package, the homepage link uses the web address.
		assertEquals("https://play.google.com/store/apps/dev?id=example", started(activity).getDataString());
		JewerlyBlastActivity.doGameCall("com.evvolia.other");
		assertEquals("market://details?id=com.evvolia.other", started(activity).getDataString());
		JewerlyBlastActivity.doFacebookEvvolia();
		assertEquals("https://www.facebook.com/examplepage", started(activity).getDataString());
		JewerlyBlastActivity.doYoutubeEvvolia();
		Intent youtube = started(activity);
		assertEquals("https://www.youtube.com/user/examplechannel", youtube.getDataString());
		// No YouTube app is registered, so the intent names no package.
		assertNull(youtube.getPackage());
		JewerlyBlastActivity.doEtcLink();
		// The share starts as a chooser, and the ACTION_SEND intent is carried inside it as
		// EXTRA_INTENT.
		Intent share = started(activity).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("Jewerly Blast", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.evvolia.jewblast"));
		JewerlyBlastActivity.doHelp();
		assertEquals("https://support.example/hc/en-us", started(activity).getDataString());
	}

	@Test
	public void storeAppsAreUsedWhenInstalled() {
		JewerlyBlastActivity activity = launch();
		PackageInfo vending = new PackageInfo();
		vending.packageName = "com.android.vending";
		// Installing this package lets callShop's getPackageInfo probe succeed, so the market
		// scheme is used.
		shadowOf(activity.getPackageManager()).installPackage(vending);
		ComponentName youtube = new ComponentName("com.google.android.youtube", "Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		// After YouTube is registered with a launcher activity, the YouTube intent targets its
		// package.
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(youtube);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(youtube, launcher);
		JewerlyBlastActivity.doHomepageCall();
		assertEquals("market://dev?id=example", started(activity).getDataString());
		JewerlyBlastActivity.doYoutubeEvvolia();
		assertEquals("com.google.android.youtube", started(activity).getPackage());
	}

	@Test
	@Config(qualifiers = "ko-rKR")
	public void helpIsKoreanForKoreanPlayers() {
		JewerlyBlastActivity activity = launch();
		JewerlyBlastActivity.doHelp();
		assertEquals("https://support.example/hc/ko", started(activity).getDataString());
	}

	@Test
	public void toastShowsItsText() {
		launch();
		JewerlyBlastActivity.doToastMessage("Hello");
		assertEquals("Hello", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitEndsBillingAndDestroysAds() {
		JewerlyBlastActivity activity = launch();
		Admob admob = activity.mAdmob;
		assertTrue(PaymentManager.bInitialized);
		JewerlyBlastActivity.doExit();
		idle();
		// bInitialized turning false shows PaymentManager.destroy ran. The banners are destroyed,
		// and the activity drops its mAdmob reference.
		assertFalse(PaymentManager.bInitialized);
		assertTrue(admob.getBannerAd().isDestroyed());
		assertTrue(admob.getMiddleAd().isDestroyed());
		assertNull(activity.mAdmob);
	}
}
